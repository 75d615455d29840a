/*
 * Supplies the rows of a RecyclerView showing one artwork and its comments. Position 0 is the
 * header with the image or journal excerpt, 1 the author and expandable details, and 2 a
 * post-comment box. Position 3 holds a load-comments button while commentsLoaded is false, and
 * comment rows follow the fixed rows. getItemCount, getItemViewType and onBindViewHolder read
 * shared state (artwork, comment list, commentsLoaded, descriptionExpanded) that the owner changes
 * through setters and list methods, and must then notify. Clicks are passed to callbacks held in
 * weak references. A receiver registered in the constructor applies broadcast artwork or author
 * updates until unregisterUpdateReceiver is called.
 */
package com.sellevo.dnartdroid.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.adapter.callback.ElementActionListener;
import com.sellevo.dnartdroid.adapter.callback.ElementCallback;
import com.sellevo.dnartdroid.adapter.callback.ElementSelectionListener;
import com.sellevo.dnartdroid.adapter.callback.ItemActionListener;
import com.sellevo.dnartdroid.adapter.callback.UpdateCallback;
import com.sellevo.dnartdroid.element.Artwork;
import com.sellevo.dnartdroid.element.Comment;
import com.sellevo.dnartdroid.element.User;
import com.sellevo.dnartdroid.element.ViewStats;
import com.sellevo.dnartdroid.element.Submission;
import com.sellevo.dnartdroid.element.ScrollTouchListener;
import com.sellevo.dnartdroid.element.DeviationStats;
import com.sellevo.dnartdroid.parser.CommentsRefresher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import timber.log.Timber;

public class DeviationFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String logTag = this.getClass().getSimpleName();
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. They only need to differ from each other.
     */
    private final int typeHeader = 2;
    private final int typeDescription = 4;
    private final int typeLoadComment = 5;
    private final int typeComment = 1;
    private final int typePostComment = 6;
    /**
     * The context is held weakly, but every use calls get() directly, so it must stay alive while
     * rows are bound or clicked.
     */
    private WeakReference<Context> contextRef;
    private boolean loadingComments = false;
    /**
     * Left indent per reply level, read from an integer resource in the constructor.
     */
    private int tabulationWidth;
    /**
     * Callbacks are held weakly through the setters below, so the owner must keep its own strong
     * reference to each listener.
     */
    private WeakReference<ItemActionListener> fetchCommentCallback;
    private WeakReference<ElementActionListener> watchUserCallback;
    private WeakReference<ElementSelectionListener> postCommentCallback;
    private WeakReference<ElementCallback> userClickCallback;
    private WeakReference<UpdateCallback> moreInfoCallback;
    /**
     * Comments in display order. Index i is shown at adapter position i + 3.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    /**
     * Position of the last comment row that triggered a fetch of more comments. A new fetch runs
     * only for a higher position.
     */
    private int lastRequestedPosition = 0;
    private Artwork deviation;
    /**
     * When true, the load-comments row at position 3 is dropped and comment rows begin there.
     */
    private boolean commentsLoaded = false;
    /**
     * Chooses between the collapsed description row, which shows the more-info button, and the
     * expanded one, which shows the details layout.
     */
    private boolean descriptionExpanded = false;
    /**
     * Kept so unregisterUpdateReceiver can remove the same instance that was registered.
     */
    private UpdateReceiver updateReceiver;

    /**
     * Reads the indent width, then registers one receiver for two actions, so both kinds of update
     * reach the same onReceive. The receiver stays registered on this context until
     * unregisterUpdateReceiver is called.
     */
    public DeviationFragmentAdapter(Context context, Artwork deviation) {
        super();
        contextRef = new WeakReference<>(context);
        tabulationWidth = context.getResources().getInteger(R.integer.comment_item_tabulation);
        this.deviation = deviation;
        IntentFilter filterDeviationObject = new IntentFilter();
        filterDeviationObject.addAction("com.yadevapp.dnart.UPDATE_DEVIATION_OBJECT");
        IntentFilter filterUserObject = new IntentFilter();
        filterUserObject.addAction("com.yadevapp.dnart.UPDATE_USER_OBJECT");
        updateReceiver = new UpdateReceiver();
        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching the receiver.
        // ContextCompat applies the flag on each platform level.
        ContextCompat.registerReceiver(context, updateReceiver, filterDeviationObject, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, updateReceiver, filterUserObject, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Inflates the layout for the view type chosen by getItemViewType. Passing false for
     * attachToRoot uses the parent only for layout params, as RecyclerView requires.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case typePostComment: {
                View commentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_deviation_post_comment, parent, false);
                holder = new DeviationFragmentAdapter.ViewHolderPostComment(commentView);

                break;
            }
            case typeLoadComment:
                View loadCommentsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_deviation_show_comment_button, parent, false);
                holder = new DeviationFragmentAdapter.ViewHolderLoadComment(loadCommentsView);

                break;
            case typeDescription:
                View descriptionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_deviation_description, parent, false);
                holder = new DeviationFragmentAdapter.ViewHolderDeviationDescription(descriptionView);

                break;
            case typeHeader:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_deviation_header, parent, false);
                holder = new DeviationFragmentAdapter.ViewHolderHeader(headerView);

                break;
            // Both typeComment and any unknown type produce a comment row.
            case typeComment:
            default:
                View commentView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
                holder = new DeviationFragmentAdapter.CommentItemViewHolder(commentView2);

        }

        return holder;
    }

    /**
     * Fills a row according to its view type. Comment rows read comments at position - 3, and the
     * header and description rows read deviation. The post-comment row needs nothing here because
     * its listener is set in its holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = holder.getItemViewType();
        if (itemViewType == typeComment) {
            // Comment rows start after the three fixed rows. For example, position 5 shows
            // comments.get(2).
            int relativePosition = position - 3;
            Comment comment = comments.get(relativePosition);
            DeviationFragmentAdapter.CommentItemViewHolder commentItemViewHolder = (DeviationFragmentAdapter.CommentItemViewHolder) holder;
            // Indent grows with reply depth. For example, depth 2 with a tabulation of 16 gives
            // 32 px of left padding.
            commentItemViewHolder.rootView.setPadding(comment.getDepth() * tabulationWidth, 0, 0, 0);
            // The fromHtml overload with flags exists from API 24, so older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                commentItemViewHolder.categoryTextView.setText(Html.fromHtml(comment.getBody(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                commentItemViewHolder.categoryTextView.setText(Html.fromHtml(comment.getBody()));
            }
            commentItemViewHolder.commentAuthorNameTextView.setText(comment.getUser().getUsername());
            // The reply draft is kept in the comment. A recycled holder then
            // shows the draft of the comment it now displays, not the previous one.
            commentItemViewHolder.replyEdittext.setText(comment.getReplyDraft());
            commentItemViewHolder.dateEditText.setText(comment.getShortDate());

            // With 4 replies the button reads the show_replies string followed by " (4)". With
            // none, it is removed from the layout.
            if (comment.getReplies() > 0) {
                commentItemViewHolder.showRepliesButton.setText(contextRef.get().getResources().getString(R.string.show_replies) + " (" + comment.getReplies() + ")");
                commentItemViewHolder.showRepliesButton.setVisibility(View.VISIBLE);
            } else {
                commentItemViewHolder.showRepliesButton.setVisibility(View.GONE);
            }
            User userObject = comment.getUser();
            Glide.with(contextRef.get()).load(userObject.getUserIcon()).into(commentItemViewHolder.commentAuthorIconImageView);
            // Binding the last loaded comment asks for more, at most once per position. With 10
            // comments at positions 3 to 12, binding 12 sets lastRequestedPosition to 12 and
            // fetches. Binding 12 again later does nothing. After 10 more are appended, binding 22
            // fetches again.
            if (position > lastRequestedPosition && relativePosition == comments.size() - 1) {
                lastRequestedPosition = position;
                fetchCommentCallback.get().onFetchComments();
            }
        } else if (itemViewType == typeHeader) {

            ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;
            //redimensionner l'imageView
            WindowManager wm = (WindowManager) contextRef.get().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            // The header takes the display height minus the status bar and the description row
            // height, so header and description together fill the display. For example, a 1920 px
            // display, a 63 px status bar and 400 px from toPixels give 1457 px.
            viewHolderHeader.rootView.getLayoutParams().height = point.y - getStatusBarHeight() - (int) CommentsRefresher.toPixels(contextRef.get(), contextRef.get().getResources().getInteger(R.integer.item_fragment_deviation_description_height));
            viewHolderHeader.rootView.getLayoutParams().width = point.x;
            // Image artworks show the zoomable image and hide the text, and journals do the
            // reverse. Any other type throws, so only these two types can be bound.
            switch (deviation.getType()) {
                case IMAGE:
                    viewHolderHeader.imageView.setVisibility(View.VISIBLE);
                    viewHolderHeader.journalTextView.setVisibility(View.GONE);
                    // centerInside scales the image down to fit without cropping. A failed load
                    // shows the no_image drawable instead.
                    Glide.with(contextRef.get())
                            .load(deviation.getDisplayUrl())
                            .centerInside()
                            .error(contextRef.get().getResources().getDrawable(R.drawable.no_image))
                            .into(viewHolderHeader.imageView);
                    break;
                case JOURNAL:
                    viewHolderHeader.imageView.setVisibility(View.GONE);
                    viewHolderHeader.journalTextView.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= 24) {
                        viewHolderHeader.journalTextView.setText(Html.fromHtml(deviation.getExcerpt(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        viewHolderHeader.journalTextView.setText(Html.fromHtml(deviation.getExcerpt()));
                    }
                    break;
                default:
                    throw new RuntimeException("unknow deviation type !!!!");
            }
        } else if (itemViewType == typeDescription) {
            ViewHolderDeviationDescription holderDeviationDescription = (ViewHolderDeviationDescription) holder;
            // The row is left as inflated while no artwork is set.
            if (deviation == null) {
                return;
            }

            // The flag comes from setDescriptionExpanded, so the owner must rebind this row to see
            // a change between the expanded and collapsed states.
            if (descriptionExpanded) {
                holderDeviationDescription.moreInfoButton.setVisibility(View.GONE);
                holderDeviationDescription.moreInfoLayout.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= 24) {
                    holderDeviationDescription.descriptionTextView.setText(Html.fromHtml(deviation.getMetadata().getDescription(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holderDeviationDescription.descriptionTextView.setText(Html.fromHtml(deviation.getMetadata().getDescription()));
                }
                holderDeviationDescription.licenseTextView.setText(deviation.getMetadata().getLicense());
                Submission publication = deviation.getMetadata().getSubmission();
                // Date, faves and comment count are set only when their source objects exist.
                // Otherwise the views keep their previous text.
                if (publication != null) {
                    holderDeviationDescription.dateTextView.setText(publication.getCreationTime());
                }
                ViewStats stats = deviation.getMetadata().getStats();
                if (stats != null) {
                    holderDeviationDescription.favesTextView.setText(String.valueOf(stats.getFavourites()));
                }
                if (deviation.getStats() != null) {
                    holderDeviationDescription.commentsTextView.setText(String.valueOf(deviation.getStats().getComments()));
                }
                holderDeviationDescription.titleTextView.setText(deviation.getTitle());
            } else {
                holderDeviationDescription.moreInfoButton.setVisibility(View.VISIBLE);
                holderDeviationDescription.moreInfoLayout.setVisibility(View.GONE);
            }
            // Author name, title, avatar and watch icon are filled in both states.
            String authorName = deviation.getAuthor().getUsername();
            String deviationObjectTitle = deviation.getTitle();
            holderDeviationDescription.authorNameTextView.setText(contextRef.get().getResources().getText(R.string.by) + " " + authorName);
            holderDeviationDescription.deviationObjectTitleTextView.setText(deviationObjectTitle);
            //chargement de l'image user
            Glide.with(contextRef.get()).load(deviation.getAuthor().getUserIcon()).into(holderDeviationDescription.authorPictureImageView);
            // The watch icon mirrors the author's watching flag; the click handler below uses the
            // same flag to choose save or delete.
            if (deviation.getAuthor().isWatching()) {
                holderDeviationDescription.watchUserButton.setImageResource(R.drawable.ic_gps_fixed_white_24dp);
            } else {
                holderDeviationDescription.watchUserButton.setImageResource(R.drawable.ic_location_searching_white_24dp);
            }
        } else if (itemViewType == typePostComment) {

        } else if (itemViewType == typeLoadComment) {
            // The button keeps its existing text while the artwork or its stats are missing.
            // Otherwise it reads the show_comments string followed by the count, for example "
            // (12)".
            if (deviation == null) {
                return;
            }
            DeviationStats stats = deviation.getStats();
            if (stats == null) return;
            ViewHolderLoadComment viewHolderLoadComment = (ViewHolderLoadComment) holder;
            viewHolderLoadComment.loadCommentButton.setText(contextRef.get().getResources().getString(R.string.show_comments) + " (" + stats.getComments() + ")");

        }
    }

    @Override
    public int getItemCount() {
        // With no comments there are four rows: the three fixed rows plus the load-comments button
        // at position 3, which goes once the comments are loaded. Otherwise it is three fixed rows
        // plus one per comment.
        if (comments == null || comments.isEmpty()) {
            return commentsLoaded ? 3 : 4;
        } else {
            return comments.size() + 3;
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Positions 0 to 2 are the fixed rows. Position 3 is the load-comments button until
     * commentsLoaded is set, and every other position is a comment. Before loading, position 3 is
     * typeLoadComment; after setCommentsLoaded(true) it shows comments.get(0).
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return typeHeader;
        } else if (position == 1) {
            return typeDescription;
        } else if (position == 2) {
            return typePostComment;
        } else {
            if (position == 3 && commentsLoaded == false) {
                return typeLoadComment;
            } else {
                return typeComment;
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        Timber.tag(logTag).d("onDetachedFromRecyclerView");
    }

    /**
     * One listener serves the button's first fetch, the further fetches triggered in
     * onBindViewHolder, and reply fetches.
     */
    public void setFetchCommentCallback(ItemActionListener actionCallback) {
        this.fetchCommentCallback = new WeakReference<>(actionCallback);
    }

    public void setWatchUserCallback(ElementActionListener watchUserCallback) {
        this.watchUserCallback = new WeakReference<>(watchUserCallback);
    }

    public void setPostCommentCallback(ElementSelectionListener postCommentCallback) {
        this.postCommentCallback = new WeakReference<>(postCommentCallback);
    }

    /**
     * Replaces the artwork without rebinding, so the caller must notify the adapter. The
     * receiver's id matching uses whichever artwork is set when a broadcast arrives.
     */
    public void setDeviation(Artwork deviation) {
        this.deviation = deviation;
    }

    public void setUserClickCallback(ElementCallback userClickCallback) {
        this.userClickCallback = new WeakReference<>(userClickCallback);
    }

    /**
     * Changes the row count and the type at position 3, so the caller must notify the adapter
     * afterwards.
     */
    public void setCommentsLoaded(boolean commentsLoaded) {
        this.commentsLoaded = commentsLoaded;
    }

    /**
     * Takes effect only when the description row is bound again.
     */
    public void setDescriptionExpanded(boolean descriptionExpanded) {
        this.descriptionExpanded = descriptionExpanded;
    }

    public void setMoreInfoCallback(UpdateCallback moreInfoCallback) {
        this.moreInfoCallback = new WeakReference<>(moreInfoCallback);
    }

    public boolean isCommentsLoaded() {
        return commentsLoaded;
    }

    /**
     * Handles both registered actions. After a match, each branch rebinds every row with
     * notifyDataSetChanged. In the artwork branch, copyFrom is called on the artwork already held;
     * the author branch swaps the object instead.
     */
    public class UpdateReceiver extends BroadcastReceiver {
        private final String tag = getClass().getSimpleName();

        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.tag(tag).d("onReceive " + intent);
            String intentAction = intent.getAction();
            if (intentAction.equals("com.yadevapp.dnart.UPDATE_DEVIATION_OBJECT")) {
                Artwork updatedObject = intent.getParcelableExtra("deviation_object");
                // The id is the deviation's identity. A broadcast for another
                // deviation is ignored.
                if(deviation.getDeviationId().equals(updatedObject.getDeviationId())){
                    deviation.copyFrom(updatedObject);
                    notifyDataSetChanged();
                }
            } else if (intentAction.equals("com.yadevapp.dnart.UPDATE_USER_OBJECT")) {
                User updatedUser = intent.getParcelableExtra("user_object");
                // Authors are matched by user id. A matching author object is replaced, not merged.
                if(deviation.getAuthor().getUserId().equals(updatedUser.getUserId())){
                    deviation.setAuthor(updatedUser);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Row for one comment. Listeners are set once in the constructor, and each click looks up its
     * comment from getAdapterPosition() - 3 at click time, so a recycled holder acts on the
     * comment it currently shows.
     */
    public class CommentItemViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        @BindView(R.id.item_fragment_deviation_comment_body)
        TextView categoryTextView;
        @BindView(R.id.item_fragment_deviation_comment_author)
        TextView commentAuthorNameTextView;
        @BindView(R.id.item_fragment_deviation_comment_author_icons)
        ImageView commentAuthorIconImageView;
        @BindView(R.id.item_fragment_deviation_comment_show_replies)
        Button showRepliesButton;
        @BindView(R.id.item_fragment_deviation_comment_reply_button)
        Button replyButton;
        @BindView(R.id.item_fragment_deviation_comment_reply_edittext)
        EditText replyEdittext;
        @BindView(R.id.item_fragment_deviation_comment_date)
        TextView dateEditText;

        public CommentItemViewHolder(final View itemView) {

            super(itemView);

            rootView = itemView;


            ButterKnife.bind(this, itemView);

            // An exception while wiring the listeners is logged and the holder is still created,
            // keeping whichever listeners were set before the failure.
            try {
                View.OnClickListener avatarclickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (userClickCallback != null) {
                            // getAdapterPosition is negative (NO_POSITION) while the holder has no
                            // valid position, for example during a pending data change. Such
                            // clicks are ignored.
                            int adapterPosition = getAdapterPosition();
                            if(adapterPosition>=0) {
                                Comment commentObject = comments.get(adapterPosition - 3);
                                User author = commentObject.getUser();
                                if (author == null) return;
                                else {
                                    if (userClickCallback != null) {
                                        userClickCallback.get().onUserClick(author);
                                    } else {
                                        Timber.tag(logTag).e("error no user click call back!!!!!!!!!!!!!!!!!!!!!!!");
                                    }
                                }
                            }
                        } else {
                            Timber.tag(logTag).e("no user click callback !!!!!!!!!!!!!!!");
                        }
                    }
                };

                // Both the avatar and the name open the comment's author.
                commentAuthorIconImageView.setOnClickListener(avatarclickListener);
                commentAuthorNameTextView.setOnClickListener(avatarclickListener);

                showRepliesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int positionAdapter = getAdapterPosition();
                        if (positionAdapter >= 0) {
                            Comment commentObject = comments.get(positionAdapter-3);
                            if (fetchCommentCallback != null) {
                                // Replies are requested with 0 as the second argument, for the
                                // comment found at the clicked position.
                                fetchCommentCallback.get().onFetchReplies(commentObject, 0);
                            } else {
                                Timber.tag(logTag).e("error no fetch comment call back!!!!!!!!!!!!!!!!!!!!!!!");
                            }
                        }
                    }
                });

                replyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deviation == null) {
                            return;
                        }
                        if (postCommentCallback != null) {
                            int adapterPosition = getAdapterPosition();
                            if (adapterPosition >= 0) {
                                Comment comment = comments.get(adapterPosition - 3);
                                Comment reply = new Comment();
                                // The reply body is the text currently in this row's field.
                                reply.setBody(replyEdittext.getText().toString());
                                // The reply carries the parent's comment id as its target, which is
                                // how the parent is identified. Both the reply and its parent go
                                // to the callback.
                                reply.setTarget(comment.getCommentId());
                                postCommentCallback.get().onPostReply(reply, comment);
                            }
                        } else {
                            Timber.tag(logTag).e("no post comment callback defined!!!!!!!!!!!!!!!!!!!!!!!");
                        }
                    }
                });

                // Every edit is copied into the comment's reply draft, which onBindViewHolder
                // writes back into this field. This keeps each draft with its comment while rows
                // are recycled.
                replyEdittext.addTextChangedListener(
                        new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                                int adapterPosition = getAdapterPosition();
                                if (adapterPosition >= 0) {
                                    Comment commentObject = comments.get(adapterPosition - 3);
                                    commentObject.setReplyDraft(editable.toString());
                                }

                            }
                        }
                );

            } catch (Exception e) {
                Timber.tag(logTag).e(e, "erreur holder !!!!!!!!!!!!!!!!!!!!!");
            }
        }
    }

    /**
     * The top-level "post a comment" row. The new comment's target is the deviation's
     * id, the same identity the update receiver matches on.
     */
    public class ViewHolderPostComment extends RecyclerView.ViewHolder {
        public View rootView;
        @BindView(R.id.item_fragment_deviation_post_comment_edittext)
        EditText postCommentEditText;
        @BindView(R.id.item_fragment_deviation_post_coment_button)
        Button postCommentButton;

        public ViewHolderPostComment(final View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
            postCommentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks before an artwork is set are ignored.
                    if (deviation == null) return;

                    if (postCommentCallback != null) {
                        Comment commentObject = new Comment();
                        // The text is sent as typed. The field is not cleared here.
                        commentObject.setBody(postCommentEditText.getText().toString());
                        commentObject.setTarget(deviation.getDeviationId());
                        postCommentCallback.get().onPostComment(commentObject);
                    } else {
                        Timber.tag(logTag).e("no post comment callback defined!!!!!!!!!!!!!!!!!!!!!!!");
                    }
                }
            });
        }
    }

    /**
     * Row shown at position 3 until comments are loaded. Its button asks the fetch callback for
     * comments.
     */
    public class ViewHolderLoadComment extends RecyclerView.ViewHolder {
        public View rootView;
        @BindView(R.id.item_fragment_deviation_show_comment_button)
        Button loadCommentButton;

        public ViewHolderLoadComment(final View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
            loadCommentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deviation == null) return;

                    if (fetchCommentCallback != null) {
                        fetchCommentCallback.get().onFetchComments();
                    } else {
                        Timber.tag(logTag).e("auncun call back pour fetch comment !!!!!!!!!!!!!!!!!!!!!!!!!!");
                    }
                }
            });

        }
    }

    /**
     * Author and expandable details row. The listeners read deviation at click time, so they
     * follow setDeviation and broadcast updates without rebinding.
     */
    public class ViewHolderDeviationDescription extends RecyclerView.ViewHolder {
        public View rootView;

        @BindView(R.id.item_fragment_deviation_author_imageview)
        ImageView authorPictureImageView;
        @BindView(R.id.item_fragment_deviation_author_title_textview)
        TextView deviationObjectTitleTextView;
        @BindView(R.id.item_fragment_deviation_author_name_textview)
        TextView authorNameTextView;
        @BindView(R.id.item_fragment_deviation_author_watch_button)
        ImageButton watchUserButton;
        @BindView(R.id.item_fragment_deviation_date)
        TextView dateTextView;
        @BindView(R.id.item_fragment_deviation_more_info)
        View moreInfoLayout;
        @BindView(R.id.item_fragment_deviation_more_info_button)
        ImageButton moreInfoButton;
        @BindView(R.id.item_fragment_deviation_licence)
        TextView licenseTextView;
        @BindView(R.id.item_fragment_deviation_description)
        TextView descriptionTextView;
        @BindView(R.id.item_fragment_deviation_faves)
        TextView favesTextView;
        @BindView(R.id.item_fragment_deviation_comments)
        TextView commentsTextView;
        @BindView(R.id.item_fragment_deviation_title)
        TextView titleTextView;

        public ViewHolderDeviationDescription(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);

            // Name, title and avatar share this listener, which opens the artwork's author.
            View.OnClickListener userClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    User author = deviation.getAuthor();
                    if (author != null) {
                        if (userClickCallback != null) {
                            userClickCallback.get().onUserClick(author);
                        } else {
                            Timber.tag(logTag).e("error no user click call back!!!!!!!!!!!!!!!!!!!!!!!");
                        }
                    } else {
                        Timber.tag(logTag).e("error deviation author null !!!!!!!!!!!");
                    }
                }
            };
            authorNameTextView.setOnClickListener(userClickListener);
            deviationObjectTitleTextView.setOnClickListener(userClickListener);
            authorPictureImageView.setOnClickListener(userClickListener);

            watchUserButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deviation == null) {
                        return;
                    }

                    User deviation2 = deviation.getAuthor();
                    if (deviation2 == null) return;
                    // An author not yet watched triggers onWatchUser, and a watched author
                    // triggers onUnwatchUser. The icon changes only when the row is bound again
                    // with the updated author.
                    boolean isFavorite = deviation2.isWatching();
                    if (isFavorite == false && watchUserCallback != null) {
                        watchUserCallback.get().onWatchUser(deviation2);
                    } else if (isFavorite == true && watchUserCallback != null) {
                        watchUserCallback.get().onUnwatchUser(deviation2);
                    } else {
                        Timber.tag(logTag).e("aucun call back pour watch user order callback");
                    }
                }
            });

            moreInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is not expanded here. descriptionExpanded changes only through
                    // setDescriptionExpanded.
                    if (moreInfoCallback == null) return;
                    moreInfoCallback.get().onMoreInfoClick();
                }
            });
        }
    }

    /**
     * Top row holding either the zoomable image or the scrollable journal excerpt.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        public View rootView;

        @BindView(R.id.imageView2)
        GestureImageView imageView;
        @BindView(R.id.item_fragment_deviation_header_journal_textview)
        TextView journalTextView;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);

            // ScrollingMovementMethod lets the excerpt scroll inside its own bounds.
            journalTextView.setMovementMethod(new ScrollingMovementMethod());

            //le scrolling du texte précède celui du parent layout
            journalTextView.setOnTouchListener(new ScrollTouchListener((v, scrollDirection) -> {
                switch (scrollDirection) {
                    case VERTICAL_UP:
                    case VERTICAL_DOWN:
                        final TextView textView = (TextView) v;

                        // Vertical drags stay in the text only when its content is taller than the
                        // view, for example 30 lines of 40 px (1200 px) in a 900 px view.
                        // Otherwise, and for any other direction, the parent gets the gesture
                        // back.
                        if (textView.getLineCount() * textView.getLineHeight() > v.getHeight()) {
                            // This Textview needs scrolling
                            // It's vertical ScrollPosition can be calculated with
                            // textView.getScrollY()

                            // Disallow the touch request for parent scroll on touch of
                            // child view
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            return;
                        }
                        break;
                    default:
                }
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }));

            // Pinch zoom stays between 1x and 8x, and a double tap zooms to 3x.
            imageView.getController().getSettings()
                    .setMaxZoom(8f)
                    .setMinZoom(1f)
                    .setDoubleTapZoom(3f);
        }
    }

    /**
     * Reads the platform dimension named status_bar_height. getIdentifier returns 0 when it is
     * absent, and the height is then taken as 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = contextRef.get().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = contextRef.get().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Puts the given comments before the loaded ones by appending the current list to the argument
     * and adopting the argument as the list. The caller's list is therefore modified and from then
     * on shared with the adapter. Nothing here notifies the RecyclerView, so the caller has to.
     */
    public void prependComments(ArrayList<Comment> comments) {
        comments.addAll(this.comments);
        this.comments = comments;
    }

    public void appendComments(ArrayList<Comment> comments) {
        // ArrayList.addAll returns false only for an empty argument, which is then logged. As with
        // prepending, the caller must notify the adapter.
        boolean addCommentObjectArrayListToEnd = this.comments.addAll(comments);
        if (!addCommentObjectArrayListToEnd) {
            Timber.tag(logTag).e("error addCommentObjectArrayListToEnd !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }
    }

    /**
     * First drops any loaded comment whose id equals a reply's id, so replies fetched again
     * are not shown twice. Then places the replies right after their parent.
     */
    public void insertReplies(ArrayList<Comment> replies) {
        Timber.tag(logTag).d("addRepliesCommentObject");
        if (replies == null || replies.isEmpty()) return;
        // backwards, so a removal does not shift the comments still to be checked
        for (int index = this.comments.size() - 1; index >= 0; index--) {
            for(Comment reply:replies){
                if(reply.getCommentId().equals(comments.get(index).getCommentId())){
                    comments.remove(index);
                    break;
                }
            }
        }
        //recherche position d'inserion
        String uuid = replies.get(0).getParentId();
        // Example: comments [A, B, C] and replies [r1, r2] of A give [A, r1, r2, B, C]. Calling
        // again with the same replies first removes r1 and r2, then reinserts them. If no loaded
        // comment has the parent id, nothing is inserted. The caller must notify the adapter.
        for (int index = 0; index < this.comments.size(); index++) {
            if (this.comments.get(index).getCommentId().equals(uuid)) {
                this.comments.addAll(index + 1, replies);
                return;
            }
        }
    }
    /**
     * Unregisters from the context still held by contextRef, the one given to the constructor.
     * updateReceiver is not cleared here, and Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is no longer registered, so call this once.
     */
    public void unregisterUpdateReceiver(){
        if(updateReceiver!=null) contextRef.get().unregisterReceiver(updateReceiver);
    }
}
