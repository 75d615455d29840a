package com.sellevo.dnartdroid.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellevo.dnartdroid.R;

public class FavouritesFolderActivity_ViewBinding implements Unbinder {
  private FavouritesFolderActivity target;

  public FavouritesFolderActivity_ViewBinding(FavouritesFolderActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.activity_favourites_folder_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FavouritesFolderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
