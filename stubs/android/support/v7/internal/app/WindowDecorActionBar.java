/*
 * Only holds fields that nothing here sets, unlike the library's action bar, which manages them.
 */
package android.support.v7.internal.app;

import android.animation.Animator;
import android.support.v7.internal.widget.ActionBarContainer;
import android.view.ActionMode;
import android.view.View;

/**
 * Stand-in for the support library's action bar, with just the state that its hide-animation
 * listener works on.
 */
public class WindowDecorActionBar {

    boolean contentAnimationsEnabled;
    View contentView;
    ActionBarContainer containerView;
    View splitView;
    /** 1 is split. */
    int contextDisplayMode;
    Animator currentShowAnim;
    View overlayLayout;
    ActionMode deferredMode;
    ActionMode.Callback deferredCallback;

    /** Finishes an action mode whose end was deferred. */
    void completeDeferredDestroyActionMode() {
        if (deferredCallback != null) {
            deferredCallback.onDestroyActionMode(deferredMode);
            deferredMode = null;
            deferredCallback = null;
        }
    }
}
