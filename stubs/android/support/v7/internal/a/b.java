package android.support.v7.internal.a;

import android.animation.Animator;
import android.view.ActionMode;
import android.view.View;

/**
 * Stand-in for the support library's action bar under its shrunk name, with just the state that
 * its hide-animation listener c works on.
 */
public class b {

    /** Content animations on. */
    boolean C;
    /** Content view. */
    View s;
    /** Container. */
    ActionBarContainer o;
    /** Split bar. */
    View r;
    /** Context display mode: 1 is split. */
    int z;
    /** Running animation. */
    Animator H;
    /** Overlay layout. */
    View n;
    ActionMode deferredMode;
    ActionMode.Callback deferredCallback;

    /** Finishes an action mode whose end was deferred. */
    void d() {
        if (deferredCallback != null) {
            deferredCallback.onDestroyActionMode(deferredMode);
            deferredMode = null;
            deferredCallback = null;
        }
    }
}
