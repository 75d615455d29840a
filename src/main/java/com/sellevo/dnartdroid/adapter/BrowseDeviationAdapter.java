/*
 * Feeds a RecyclerView with Artwork items, each shown either as a Glide-loaded image or as an HTML
 * journal excerpt, with title, author, and watch and fave icons. The constructor reads the
 * thumbnail preferences and registers one UpdateReceiver for two in-app broadcasts, which patch
 * matching items in place and refresh the list; release() must be called to unregister it. Binding
 * the last item calls the paging listener so the owner can load more items and pass them to
 * addDeviations. Clicks on an item or its icons go through a ViewHolder to the
 * DeviationClickListener, with the item and its adapter position.
 */
package com.sellevo.dnartdroid.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.adapter.callback.PositionCallback;
import com.sellevo.dnartdroid.design.ThumbImageView;
import com.sellevo.dnartdroid.element.Artwork;
import com.sellevo.dnartdroid.element.User;
import com.sellevo.dnartdroid.prefs.AppPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.acra.ACRA;

import timber.log.Timber;

public class BrowseDeviationAdapter extends RecyclerView.Adapter {
    private final String tag = this.getClass().getSimpleName();
    /**
     * Held by reference, not copied: the list passed to the constructor or to setDeviations is the
     * one that addDeviations and the receiver mutate.
     */
    private ArrayList<Artwork> deviations;
    private AppPreferences preferenceStore;
    /**
     * Listeners and context are weakly held, so the adapter does not keep them alive; each use
     * calls get() on the reference.
     */
    private WeakReference<DeviationClickListener> clickListener;
    private WeakReference<Context> contextRef;
    /**
     * Read once in the constructor from isHDActivated and passed to getPageUrl, so a later
     * preference change needs a new adapter.
     */
    private boolean thumbnailsEnabled;
    private WeakReference<PositionCallback> pagingListener;
    /**
     * Starts at -1, which is not a valid adapter position, and changes only through
     * setHighlightedPosition.
     */
    private int highlightedPosition = -1;
    private UpdateReceiver updateReceiver;


    public BrowseDeviationAdapter(Context context, ArrayList<Artwork> deviations) {

        this.contextRef = new WeakReference<>(context);
        this.deviations = deviations;
        this.preferenceStore = new AppPreferences(context);
        this.thumbnailsEnabled = preferenceStore.isHDActivated();
        // Two filters, one per action, both route to the same receiver. RECEIVER_NOT_EXPORTED
        // limits delivery to broadcasts from within the app.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.yadevapp.dnart.UPDATE_DEVIATION_OBJECT");
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.yadevapp.dnart.UPDATE_USER_OBJECT");
        updateReceiver = new UpdateReceiver();
        ContextCompat.registerReceiver(context, updateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, updateReceiver, intentFilter2, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    /**
     * attachToRoot is false because the RecyclerView adds the item view itself.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deviation_object_browes, parent, false));
    }

    public void bindDeviation(ViewHolder holder, int position) {

        Artwork artwork = deviations.get(position);
        Artwork.ItemType itemType = artwork.getType();

        holder.titleTextView.setText(artwork.getTitle());
        // The author name is shown with a fixed prefix; for example, user "abc" becomes "By abc".
        holder.authorNameTextView.setText("By " + artwork.getAuthor().getUsername());
        switch (itemType) {
            case IMAGE:
                holder.imageView.setVisibility(View.VISIBLE);
                holder.journalTextView.setVisibility(View.GONE);
                // The whole item stays hidden until Glide reports success or failure, and either
                // callback makes it visible again. Returning false lets Glide still put the image
                // or the no_image error drawable into the view.
                holder.rootView.setVisibility(View.GONE);

                RequestBuilder requestBuilder = Glide.with(contextRef.get())
                        .load(artwork.getPageUrl(thumbnailsEnabled))
                        .error(contextRef.get().getResources().getDrawable(R.drawable.no_image))
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                holder.rootView.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                // Casts the raw resource to Drawable and forwards to the typed
                                // helper, which makes the same visibility change as a failure.
                                return onImageReady((Drawable) resource, model, target, dataSource, isFirstResource);
                            }

                            public boolean onImageReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.rootView.setVisibility(View.VISIBLE);
                                return false;
                            }
                        });
                // Scale type "0" (original) loads the picture at its full size instead of the
                // view's size, matching the non-square FIT_CENTER setup in ViewHolder.
                if (preferenceStore.getThumbnailsScaleType().equals("0")) {
                    requestBuilder.apply(RequestOptions.overrideOf(Target.SIZE_ORIGINAL));
                }
                requestBuilder.into(holder.imageView);
                break;
            case JOURNAL:
                holder.rootView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                holder.journalTextView.setVisibility(View.VISIBLE);
                // Journal entries skip image loading and render the excerpt's HTML markup as
                // styled text.
                holder.journalTextView.setText(Html.fromHtml(artwork.getExcerpt()));
                break;
            default:
                // Any type other than IMAGE or JOURNAL stops binding with a RuntimeException.
                throw new RuntimeException("unknown deviation type !!!!");
        }
        // Both icons are set on every bind in both branches, so a recycled holder never keeps the
        // previous item's icon state.
        if (artwork.getAuthor().isWatching()) {
            holder.watchImageView.setImageDrawable(contextRef.get().getDrawable(R.drawable.ic_gps_fixed_white_24dp));
        } else {
            holder.watchImageView.setImageDrawable(contextRef.get().getDrawable(R.drawable.ic_location_searching_white_24dp));
        }
        if (artwork.isFavourited()) {
            holder.faveImageView.setImageDrawable(contextRef.get().getDrawable(R.drawable.ic_favorite_white_24dp));
        } else {
            holder.faveImageView.setImageDrawable(contextRef.get().getDrawable(R.drawable.ic_favorite_border_white_24dp));
        }
        // Example: with 20 items, binding position 19 calls onListBottomReached(19).
        // setPagingListener must have been called first, since pagingListener starts null.
        if (position == deviations.size() - 1) {// fetching more objects
            pagingListener.get().onListBottomReached(position);
        }

    }

    @Override
    public int getItemCount() {
        return deviations.size();
    }

    public Artwork getDeviation(int position) {
        return deviations.get(position);
    }

    /**
     * Appends to the shared list without notifying the RecyclerView; the caller must signal the
     * change.
     */
    public void addDeviations(ArrayList<Artwork> artworks) {
        deviations.addAll(artworks);
    }

    /**
     * Swaps the list reference, so later adds and broadcasts act on the new list. No change is
     * notified here.
     */
    public void setDeviations(ArrayList<Artwork> artworks) {
        deviations = artworks;
    }

    public void setHighlightedPosition(int position) {
        highlightedPosition = position;
    }

    public void setPagingListener(PositionCallback pagingListener) {
        this.pagingListener = new WeakReference<>(pagingListener);
    }

    public void setClickListener(DeviationClickListener listener) {
        this.clickListener = new WeakReference<>(listener);
    }

    public ArrayList<Artwork> getDeviations() {
        return this.deviations;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode widened to long, so it follows Artwork.hashCode rather
        // than the position.
        return getDeviation(position).hashCode();
    }

    /**
     * One unregisterReceiver call removes both filters registered for this receiver. Until then,
     * broadcasts keep reaching this adapter.
     */
    public void release() {
        if (updateReceiver != null) {
            contextRef.get().unregisterReceiver(updateReceiver);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDeviation((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Inner, not static, so each holder reads the adapter's preferenceStore, clickListener and
     * deviations.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        @BindView(R.id.item_deviation_object_browes_imageview)
        ThumbImageView imageView;
        @BindView(R.id.item_deviation_object_browes_user_profile)
        ImageView authorProfileImageView;
        @BindView(R.id.item_deviation_object_browes_fave)
        ImageView faveImageView;
        @BindView(R.id.item_deviation_object_browes_watch)
        ImageView watchImageView;
        @BindView(R.id.item_deviation_object_browes_download)
        ImageView downloadImageView;
        @BindView(R.id.item_deviation_object_browes_more_like_this)
        ImageView moreLikeThisImageView;
        @BindView(R.id.item_deviation_object_browes_journal_textview)
        TextView journalTextView;
        @BindView(R.id.item_deviation_object_browes_functions_viewgroup)
        ViewGroup thumbnailFunctionsContainer;
        @BindView(R.id.item_deviation_object_browes_author)
        TextView authorNameTextView;
        @BindView(R.id.item_deviation_object_browes_title)
        TextView titleTextView;

        public ViewHolder(View rootView) {
            super(rootView);

            this.rootView = rootView;
            // ButterKnife fills the annotated fields here, so they are null in any code before
            // this line.
            ButterKnife.bind(this, rootView);
            imageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The scale type is read per holder, so holders created after a preference change use
            // the new value while existing ones keep theirs.
            String scaleType = preferenceStore.getThumbnailsScaleType();
            switch (scaleType) {
                // original
                case "0":
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setEnableSquare(false);

                    break;
                // square + fit center
                case "1":
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setEnableSquare(true);
                    imageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    break;
                // square + center crop
                case "2":
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setEnableSquare(true);
                    imageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

                    break;
                // An unknown value is logged and reported through ACRA. The view keeps the
                // MATCH_PARENT height set above and its layout's scale type.
                default:
                    Timber.tag(tag).e("ViewHolder: unknown scaletype");
                    ACRA.getErrorReporter().handleException(new RuntimeException("ViewHolder unknown thumbnails scale type : " + scaleType));

            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // getAdapterPosition is negative (NO_POSITION) while the holder is being
                        // removed or not yet laid out, so such clicks are ignored.
                        int position = getAdapterPosition();
                        if (position >= 0) {
                            clickListener.get().onDeviationClick(getDeviation(position), position);
                        }
                    } else {
                        Timber.tag(tag).e("no deviation item click listener !!!!!!!!!!!!!!!!!!!!!");
                    }
                }
            });

            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickListener != null) {
                        int position = getAdapterPosition();
                        if (position >= 0) {
                            clickListener.get().onDeviationLongClick(getDeviation(position), position);
                        }
                    } else {
                        Timber.tag(tag).e("no deviation item long click listener !!!!!!!!!!!!!!!!!!!!!");
                    }
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
            // One listener serves all five icons and dispatches on the clicked view's id. Taps
            // with no listener or no position are dropped silently, unlike the item clicks, which
            // log.
            View.OnClickListener thumbnailFunctionsClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = getAdapterPosition();
                    if (clickListener == null) {
                        return;
                    }
                    if (position < 0) {
                        return;
                    }
                    switch (v.getId()) {
                        case R.id.item_deviation_object_browes_download:
                            clickListener.get().onDownloadClick(getDeviation(position), position);
                            break;
                        case R.id.item_deviation_object_browes_fave:
                            clickListener.get().onFaveClick(getDeviation(position), position);
                            break;
                        case R.id.item_deviation_object_browes_more_like_this:
                            clickListener.get().onMoreLikeThisClick(getDeviation(position), position);
                            break;
                        case R.id.item_deviation_object_browes_user_profile:
                            clickListener.get().onUserProfileClick(getDeviation(position), position);
                            break;
                        case R.id.item_deviation_object_browes_watch:
                            clickListener.get().onWatchClick(getDeviation(position), position);

                            break;
                        default:
                    }
                }
            };
            authorProfileImageView.setOnClickListener(thumbnailFunctionsClickListener);
            faveImageView.setOnClickListener(thumbnailFunctionsClickListener);
            watchImageView.setOnClickListener(thumbnailFunctionsClickListener);
            downloadImageView.setOnClickListener(thumbnailFunctionsClickListener);
            moreLikeThisImageView.setOnClickListener(thumbnailFunctionsClickListener);
        }
    }

    /**
     * Receives item and icon taps. Each call carries the Artwork and its adapter position at tap
     * time.
     */
    public interface DeviationClickListener {
        void onDeviationClick(Artwork artwork, int position);

        void onDeviationLongClick(Artwork artwork, int position);

        void onUserProfileClick(Artwork artwork, int position);

        void onFaveClick(Artwork artwork, int position);

        void onWatchClick(Artwork artwork, int position);

        void onDownloadClick(Artwork artwork, int position);

        void onMoreLikeThisClick(Artwork artwork, int position);
    }


    /**
     * An inner class, so it can update the adapter's list and call notifyDataSetChanged directly.
     */
    public class UpdateReceiver extends BroadcastReceiver {
        private final String tag = this.getClass().getSimpleName();

        @Override
        public void onReceive(Context context, Intent intent) {

            Timber.tag(tag).d("onReceive " + intent);
            String action = intent.getAction();
            if (action.equals("com.yadevapp.dnart.UPDATE_DEVIATION_OBJECT")) {
                Artwork updatedDeviation = intent.getParcelableExtra("deviation_object");
                // Every item with the same deviation id is updated in place via copyFrom, so
                // duplicates in the list all get the new data.
                for (int i = 0; i < deviations.size(); i++) {
                    if (deviations.get(i).getDeviationId().equals(updatedDeviation.getDeviationId()))
                        deviations.get(i).copyFrom(updatedDeviation);
                }
                // The whole list is redrawn even when no item matched.
                notifyDataSetChanged();

            } else if (action.equals("com.yadevapp.dnart.UPDATE_USER_OBJECT")) {
                User updatedUserObject = intent.getParcelableExtra("user_object");
                for (int i = 0; i < deviations.size(); i++) {

                    // Matches on the author's user id, so all items by that user get the new User
                    // object. set(i, ...) writes back the same Artwork.
                    if (deviations.get(i).getAuthor().getUserId().equals(updatedUserObject.getUserId())) {
                        Artwork deviation = deviations.get(i);
                        deviation.setAuthor(updatedUserObject);
                        deviations.set(i, deviation);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }
}
