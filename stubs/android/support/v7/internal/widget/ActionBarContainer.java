/*
 * Only focus is blocked; the library's container also blocks touches.
 */
package android.support.v7.internal.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's action-bar container: while it is transitioning, its
 * children take no focus.
 */
public class ActionBarContainer extends FrameLayout {

    public ActionBarContainer(Context context) {
        super(context);
    }

    public void setTransitioning(boolean isTransitioning) {
        setDescendantFocusability(isTransitioning ? FOCUS_BLOCK_DESCENDANTS : FOCUS_AFTER_DESCENDANTS);
    }
}
