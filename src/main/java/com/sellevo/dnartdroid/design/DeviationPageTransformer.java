/*
 * Animates pages during a swipe in the deviation pager by setting alpha, translation and scale
 * from each page's position.
 */
package com.sellevo.dnartdroid.design;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Swipe effect of the deviation pager: the page going left slides away as usual, while the page
 * going right stays in place, fading and shrinking, so the next one seems to come from beneath.
 * Position is the page's offset from the centre in page widths: 0 is the shown page, -1 and 1
 * its neighbours.
 */
public class DeviationPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            // off screen
            page.setAlpha(0f);
        } else if (position <= 0f) {
            // The left page and the centred page are reset to normal, which undoes any scale or
            // shift left over from an earlier frame on the right side.
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1f - position);
            // cancel the pager's own slide
            page.setTranslationX(page.getWidth() * -position);
            // At position 0.5 the page has alpha 0.5, is shifted half a width left and has scale
            // 0.75 + 0.25 * 0.5 = 0.875; the scale reaches MIN_SCALE only as position nears 1.
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
