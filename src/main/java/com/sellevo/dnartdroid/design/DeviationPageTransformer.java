package com.sellevo.dnartdroid.design;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

// SKELETON: to be written by its screen's owner
public class DeviationPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
    }
}
