/*
 * Runs when the action bar's hide animation ends and leaves WindowDecorActionBar hidden: the
 * container is gone and no longer transitioning, the finished animation is dropped, a deferred
 * action mode is destroyed, and insets are requested again.
 */
package android.support.v7.internal.app;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

class HideListener extends ViewPropertyAnimatorListenerAdapter {

    final WindowDecorActionBar actionBar;

    HideListener(WindowDecorActionBar owner) {
        this.actionBar = owner;
    }

    @Override
    public void onAnimationEnd(View view) {
        // The translations are reset only when content animations are on and there is a content
        // view; the container is hidden regardless.
        if (this.actionBar.contentAnimationsEnabled && this.actionBar.contentView != null) {
            ViewCompat.setTranslationY(this.actionBar.contentView, 0.0f);
            ViewCompat.setTranslationY(this.actionBar.containerView, 0.0f);
        }
        // The split bar is hidden only when contextDisplayMode is 1; in any other mode it keeps
        // its visibility.
        if (this.actionBar.splitView != null && this.actionBar.contextDisplayMode == 1) {
            this.actionBar.splitView.setVisibility(View.GONE);
        }
        this.actionBar.containerView.setVisibility(View.GONE);
        this.actionBar.containerView.setTransitioning(false);
        this.actionBar.currentShowAnim = null;
        this.actionBar.completeDeferredDestroyActionMode();
        // overlayLayout may be null, and then no insets are requested.
        if (this.actionBar.overlayLayout != null) {
            ViewCompat.requestApplyInsets(this.actionBar.overlayLayout);
        }
    }
}
