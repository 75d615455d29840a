package com.sellevo.dnartdroid.activity;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellevo.dnartdroid.R;

/**
 * Assigns the drawer, the toolbar with its browse option spinner and the drawer's category list.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.activity_main_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBrowseOptionSpinner = Utils.findRequiredViewAsType(source, R.id.activity_main_browse_option_spinner, "field 'mBrowseOptionSpinner'", Spinner.class);
    target.mDrawerRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_main_drawer_recyclerview, "field 'mDrawerRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mToolbar = null;
    target.mBrowseOptionSpinner = null;
    target.mDrawerRecyclerView = null;
  }
}
