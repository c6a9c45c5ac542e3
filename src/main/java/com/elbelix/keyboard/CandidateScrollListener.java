/*
 * Turns a horizontal scroll gesture on a CandidateView into a new scroll position. It marks the
 * view as scrolling, clamps the left edge at 0 and sets targetScrollX so that onDraw does not ease
 * the view elsewhere.
 */
package com.elbelix.keyboard;

import android.view.GestureDetector;
import android.view.MotionEvent;

class CandidateScrollListener extends GestureDetector.SimpleOnGestureListener {

    final CandidateView view;

    CandidateScrollListener(final CandidateView view) {
        this.view = view;
    }

    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        view.scrolling = true;
        int sx =(int) (view.getScrollX() + distanceX);
        if (sx < 0) {
        	sx = 0;
        }
        // A move that would show past contentWidth steps back by distanceX, which leaves the
        // position where it started instead of snapping to the end.
        if (sx + view.getWidth() > view.contentWidth) {
        	sx = (int)(sx - distanceX);
        }
        view.targetScrollX = sx;
        view.scrollTo(sx, view.getScrollY());
        view.invalidate();

        return true;
    }

}
