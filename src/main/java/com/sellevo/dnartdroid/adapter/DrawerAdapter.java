/*
 * Backs a drawer list of categories laid out as a path followed by the children of the path's last
 * entry. Path rows, up to expandedPosition, are indented one step deeper each, and children sit
 * one step past the deepest path row. A row click moves selectedPosition and expandedPosition and
 * reports the category to the listener. updateCategories then rebuilds the list from those two
 * indices, so it reads the values the latest click left.
 */
package com.sellevo.dnartdroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.element.Category;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import timber.log.Timber;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder>
{

	private final String TAG = "DrawerAdapter";
	// listener set from the view that holds this adapter
	private WeakReference<OnCategoryClickListener> listenerRef;
	// array used to populate view
	private ArrayList<Category>                   categories;
	private WeakReference<Context>                 contextRef;
	private int                                    indentWidth;

	/**
	 * Index of the highlighted row; -1 only before the first updateCategories call, which is how
	 * that call knows to add the root row.
	 */
	private int selectedPosition = -1;
	/**
	 * Index of the last path row, whose children follow it in the list.
	 */
	private int expandedPosition = 0;


	public DrawerAdapter(Context context, ArrayList<Category> categories, OnCategoryClickListener listener)
	{
		super();
		contextRef = new WeakReference<>(context);
		this.categories = categories;
		this.listenerRef = new WeakReference<>(listener);
		indentWidth = context.getResources()
		                     .getInteger(R.integer.navigation_drawer_tabulation);
	}


	@Override
	public DrawerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext())
		                       .inflate(R.layout.item_browes_drawer, parent, false);
		return new ViewHolder(v);
	}

	/**
	 * Replace the contents of a view (invoked by the layout manager)
	 */
	@Override
	public void onBindViewHolder(final ViewHolder holder, int i)
	{
		holder.categoryTextView.setText(categories.get(i)
		                                          .getTitle());

		if (i == selectedPosition)
		{
			holder.rootView.setBackgroundColor(contextRef.get()
			                                             .getResources()
			                                             .getColor(R.color.accent_purple));
		}
		else
		{
			holder.rootView.setBackgroundColor(contextRef.get()
			                                             .getResources()
			                                             .getColor(R.color.black2));
		}

		// Example with indentWidth 20 and expandedPosition 2: rows 0, 1 and 2 get left padding 20,
		// 40 and 60, and every later row gets (2 + 2) * 20 = 80.
		if (i > expandedPosition)
		{
			holder.categoryTextView.setPadding((expandedPosition + 2) * indentWidth, 0, 0, 0);
		}
		else if (i <= expandedPosition)
		{
			holder.categoryTextView.setPadding(i * indentWidth + indentWidth, 0, 0, 0);
		}

	}

	/**
	 * Return the size of your dataset (invoked by the layout manager)
	 */
	@Override
	public int getItemCount()
	{
		return categories.size();
	}


	public void updateCategories(ArrayList<Category> updatemCatergoryCategoryArrayList)
	{
		Timber.tag(TAG)
		      .d("updatemCatergoryCategoryArrayList size = " + updatemCatergoryCategoryArrayList.size());

		// First load: the root category with path "/" is put in front of the given list, which is
		// modified in place, and becomes the selected row.
		if (selectedPosition == -1)
		{
			Category rootCategory = new Category();
			rootCategory.setTitle(contextRef.get()
			                                       .getResources()
			                                       .getString(R.string.root_category_name));
			rootCategory.setHasSubcategory(true);
			rootCategory.setPath("/");
			updatemCatergoryCategoryArrayList.add(0, rootCategory);
			categories = updatemCatergoryCategoryArrayList;
			selectedPosition = 0;
		}
		else
		{
			// Later loads keep the first expandedPosition path rows, then put the selected
			// category at expandedPosition. Example: with [root, A, a1, a2], a2 clicked (selected
			// 3, expanded 2) and children [c1, c2], the result is [root, A, a2, c1, c2] with
			// selection 2.
			for (int i = 0; i < expandedPosition; i++)
			{
				updatemCatergoryCategoryArrayList.add(i, categories.get(i));
			}
			Category selectedCategory = categories.get(selectedPosition);
			updatemCatergoryCategoryArrayList.add(expandedPosition, selectedCategory);
			categories = updatemCatergoryCategoryArrayList;
			selectedPosition = expandedPosition;
		}
	}

	public Category getCategory(int position)
	{
		return categories.get(position);
	}

	/**
	 * Provide a reference to the views for each data item
	 * Complex data items may need more than one view per item, and
	 * you provide access to all the views for a data item in a view holder
	 */
	public class ViewHolder extends RecyclerView.ViewHolder
	{
		@BindView (R.id.item_browes_drawer_textview)
		TextView categoryTextView;

		public View rootView;

		public ViewHolder(View v)
		{
			super(v);
			rootView = v;
			ButterKnife.bind(this, v);

			rootView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (getAdapterPosition() < 0) return;
					selectedPosition = getAdapterPosition();
					// Only the clicked row is rebound when it has children; a leaf click rebinds
					// every row so the previous highlight is redrawn too.
					if (getCategory(getAdapterPosition()).hasSubcategory())
					{
						notifyItemChanged(getAdapterPosition());
					}
					else
					{
						notifyDataSetChanged();
					}

					// Clicking an earlier path row cuts the path back to it; clicking a child with
					// subcategories extends the path by one, so expandedPosition moves to the slot
					// that child takes after updateCategories. Leaf children and the last path row
					// leave it unchanged.
					if (selectedPosition < expandedPosition)
					{
						expandedPosition = selectedPosition;
					}
					else if (selectedPosition != expandedPosition && getCategory(selectedPosition).hasSubcategory())
					{
						expandedPosition++;
					}

					listenerRef.get()
					           .onCategoryClick(getCategory(selectedPosition),
					                            selectedPosition);
				}
			});
		}
	}


	public interface OnCategoryClickListener
	{
		void onCategoryClick(Category category, int position);
	}
}
