/*
 * Binds the drawer row's category TextView onto a DrawerAdapter.ViewHolder by looking it up in the
 * row view, and clears that field again on unbind.
 */
package com.sellevo.dnartdroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellevo.dnartdroid.R;

public class DrawerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DrawerAdapter.ViewHolder target;

  public DrawerAdapter$ViewHolder_ViewBinding(DrawerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.item_browes_drawer_textview, "field 'categoryTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DrawerAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryTextView = null;
  }
}
