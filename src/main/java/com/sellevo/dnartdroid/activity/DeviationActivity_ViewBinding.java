/*
 * Attaches the activity's pager field: the constructor finds the view by id in the given root and
 * fails if it is absent, and unbind clears it once, throwing on a second call.
 */
package com.sellevo.dnartdroid.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellevo.dnartdroid.R;

public class DeviationActivity_ViewBinding implements Unbinder {
  private DeviationActivity target;

  public DeviationActivity_ViewBinding(DeviationActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_deviation_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DeviationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
