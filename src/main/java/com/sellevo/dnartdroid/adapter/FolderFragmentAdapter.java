/*
 * Shows albums, each row with its name, size and a preview picture loaded with Glide from the
 * first artwork's thumbnails. Albums are appended through addFolders. Binding the last row reports
 * the bottom to the load-more callback, and a row click hands the album and its position to the
 * folder listener. Both listeners and the Context are held through weak references.
 */
package com.sellevo.dnartdroid.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.adapter.callback.PositionCallback;
import com.sellevo.dnartdroid.element.Album;
import com.sellevo.dnartdroid.element.Artwork;
import com.sellevo.dnartdroid.element.Thumb;
import com.sellevo.dnartdroid.prefs.AppPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import timber.log.Timber;

public class FolderFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

	private final String tag = getClass().getSimpleName();

	/**
	 * Starts empty and only grows through addFolders.
	 */
	private ArrayList<Album>                                          folders     = new ArrayList<>();
	private WeakReference<OnFolderClickListener>                      listenerRef;
	private WeakReference<PositionCallback>                           loadMoreListenerRef;
	private WeakReference<Context>                                    contextRef;
	private AppPreferences                                            preferences;
	/**
	 * Read once from the preferences in the constructor, so a later change to the setting is not
	 * seen by this adapter.
	 */
	private boolean                                                   useLatestImage;


	public FolderFragmentAdapter(Context context, AppPreferences Preferences)
	{
		contextRef = new WeakReference<>(context);
		this.preferences = Preferences;
		this.useLatestImage = preferences.isHDActivated();
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext())
		                       .inflate(R.layout.item_user_collection_description, parent, false);
		return new UserCollectionViewHolder(v);
	}


	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i)
	{
		Album album = folders.get(i);
		// Every holder this adapter creates is a UserCollectionViewHolder, so the cast holds.
		UserCollectionViewHolder viewHolder = ((UserCollectionViewHolder) holder);
		viewHolder.titleTextView.setText(album.getName());
		viewHolder.sizeTextView.setText(String.valueOf(album.getSize()));

		ArrayList<Artwork> artworks = album.getItems();

		// The preview comes from the first artwork. A recycled row's pending load is cleared, and
		// with no artworks or no pages the placeholder is set explicitly, so the row does not get
		// the previous album's image.
		Glide.with(contextRef.get()).clear(viewHolder.previewImageView);
		if (artworks != null && artworks.size() > 0)
		{
			ArrayList<Thumb> pages = artworks.get(0)
			                                .getThumbs();
			if (pages != null && !pages.isEmpty())
			{
				int imageNumber;

				// Picks the last thumb or the first: with 5 thumbs, index 4 when useLatestImage is
				// on, else 0.
				if (this.useLatestImage)
				{
					imageNumber = pages.size() - 1;
				}
				else
				{
					imageNumber = 0;
				}

				Thumb               firstImage = pages.get(imageNumber);
				// The no_image drawable is also shown when the Glide load fails.
				RequestBuilder<Drawable> requestBuilder = Glide.with(contextRef.get())
				                                                    .load(firstImage.getUrl())
				                                                    .error(contextRef.get()
				                                                                     .getResources()
				                                                                     .getDrawable(R.drawable.no_image));
				requestBuilder.into(viewHolder.previewImageView);
			}
			else
			{
				viewHolder.previewImageView.setImageDrawable(contextRef.get()
				                                                       .getResources()
				                                                       .getDrawable(R.drawable.no_image));
			}
		}
		else
		{
			viewHolder.previewImageView.setImageDrawable(contextRef.get()
			                                                       .getResources()
			                                                       .getDrawable(R.drawable.no_image));
		}

		// Fires on every bind of the last row, rebinds included: with 20 folders, binding index 19
		// calls onListBottomReached(19). Without a load-more listener nothing is reported.
		if (i == folders.size() - 1 && loadMoreListenerRef != null)
		{
			loadMoreListenerRef.get()
			                   .onListBottomReached(i);
		}

	}

	@Override
	public int getItemCount()
	{
		return folders.size();
	}

	/**
	 * Position is the index into folders; an index outside it throws.
	 */
	public Album getFolder(int i)
	{
		return folders.get(i);
	}

	/**
	 * Kept as a weak reference, so the caller has to keep the listener alive itself.
	 */
	public void setListener(OnFolderClickListener listener)
	{
		this.listenerRef = new WeakReference<>(listener);
	}

	public void setLoadMoreListener(PositionCallback listener)
	{
		this.loadMoreListenerRef = new WeakReference<>(listener);
	}

	/**
	 * Appends to the end without notifying the RecyclerView of the new rows.
	 */
	public void addFolders(ArrayList<Album> nextFolders)
	{
		folders.addAll(nextFolders);
	}


	public class UserCollectionViewHolder extends RecyclerView.ViewHolder
	{
		View rootView;

		@BindView (R.id.item_user_collection_description_title)
		TextView  titleTextView;
		@BindView (R.id.item_user_collection_description_size)
		TextView  sizeTextView;
		@BindView (R.id.item_user_collection_preview_imageview)
		ImageView previewImageView;


		public UserCollectionViewHolder(View itemView)
		{
			super(itemView);
			this.rootView = itemView;

			ButterKnife.bind(this, itemView);

			rootView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// With no listener set the click is only logged; a negative position, from a
					// row being removed or awaiting layout, is ignored.
					if (listenerRef != null)
					{
						int position = getAdapterPosition();

						if (position >= 0)
						{
							listenerRef.get()
							           .onFolderClick(getFolder(position), position);
						}
					}
					else
					{
						Timber.tag(tag)
						      .e( "aucun listener attribué !!!!!!!!!!!!!!!!!!!!!!");
					}

				}
			});
		}
	}

	public interface OnFolderClickListener
	{
		void onFolderClick(Album album, int position);
	}
}
