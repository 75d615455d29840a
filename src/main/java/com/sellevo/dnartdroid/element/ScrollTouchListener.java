/*
 * Touch listener that remembers the last pointer position. On each move it turns the change since
 * that position into one of four directions and passes it to a ScrollListener callback.
 */
package com.sellevo.dnartdroid.element;

import android.view.MotionEvent;
import android.view.View;

/**
 * Reports the direction of each drag step on a view, so the listener can decide whether the view
 * or its parent scrolls. The event itself is never consumed.
 */
public class ScrollTouchListener implements View.OnTouchListener {

    private final ScrollListener mListener;
    private float mLastX;
    private float mLastY;

    public ScrollTouchListener(ScrollListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is the baseline for the first move. Without it, the first
                // delta would be measured from the previous gesture's last point.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastX;
                float dy = event.getY() - mLastY;
                // Moving the baseline on every move makes each report describe only the latest
                // step, not the total drag.
                mLastX = event.getX();
                mLastY = event.getY();
                if (dx == 0 && dy == 0) {
                    break;
                }
                // A finger moving up the screen (y shrinking) is VERTICAL_UP.
                if (Math.abs(dy) >= Math.abs(dx)) {
                    mListener.onScroll(v, dy < 0 ? Direction.VERTICAL_UP : Direction.VERTICAL_DOWN);
                } else {
                    mListener.onScroll(v, dx < 0 ? Direction.HORIZONTAL_LEFT : Direction.HORIZONTAL_RIGHT);
                }
                break;
            default:
        }
        return false;
    }

    public enum Direction {
        VERTICAL_UP,
        VERTICAL_DOWN,
        HORIZONTAL_LEFT,
        HORIZONTAL_RIGHT
    }

    public interface ScrollListener {
        void onScroll(View v, Direction direction);
    }
}
