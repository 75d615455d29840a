/*
 * An ImageView that can be made square: when the flag is on, onMeasure passes the width spec as
 * the height spec too, so the height follows the width; the flag starts false.
 */
package com.sellevo.dnartdroid.design;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ThumbImageView extends ImageView {

    private final String tag = getClass().getSimpleName();

    private boolean enableSquare;

    public ThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(enableSquare){
            // Use the width spec for both dimensions to get a square view
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Nothing here requests a new layout, so the change shows at the next measure pass.
     */
    public void setEnableSquare(boolean enableSquare){
        this.enableSquare = enableSquare;
    }
}
