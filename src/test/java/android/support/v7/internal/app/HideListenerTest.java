/*
 * Builds a WindowDecorActionBar by hand with every field that HideListener touches, runs the hide
 * end once, and then checks the bar's fields. The two booleans record the calls that can only be
 * seen through callbacks.
 */
package android.support.v7.internal.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.internal.widget.ActionBarContainer;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HideListenerTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Index 0 is set when the deferred action mode is destroyed, and index 1 is set when the
	 * overlay is asked for insets.
	 */
	private final boolean[] done = new boolean[2];

	/**
	 * contentAnimations chooses whether translations are reset, and mode is stored as
	 * contextDisplayMode, where 1 hides the split bar. Every view starts moved up by 40 and
	 * visible, and the container starts transitioning.
	 */
	private WindowDecorActionBar hiding(boolean contentAnimations, int mode) {
		WindowDecorActionBar bar = new WindowDecorActionBar();
		bar.contentAnimationsEnabled = contentAnimations;
		bar.contentView = new View(context);
		bar.contentView.setTranslationY(-40);
		bar.containerView = new ActionBarContainer(context);
		bar.containerView.setTranslationY(-40);
		bar.containerView.setTransitioning(true);
		bar.splitView = new View(context);
		bar.contextDisplayMode = mode;
		bar.currentShowAnim = new ValueAnimator();
		// Overriding requestApplyInsets is how the test sees the call without a real overlay
		// layout.
		bar.overlayLayout = new View(context) {
			@Override
			public void requestApplyInsets() {
				done[1] = true;
			}
		};
		// Only onDestroyActionMode matters here, since completeDeferredDestroyActionMode is
		// expected to call it and then clear deferredCallback.
		bar.deferredCallback = new ActionMode.Callback() {
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}

			public void onDestroyActionMode(ActionMode mode) {
				done[0] = true;
			}
		};
		new HideListener(bar).onAnimationEnd(bar.containerView);
		return bar;
	}

	@Test
	public void hideEndResetsTranslationsAndHidesTheBar() {
		WindowDecorActionBar bar = hiding(true, 1);
		assertEquals(0f, bar.contentView.getTranslationY(), 0f);
		assertEquals(0f, bar.containerView.getTranslationY(), 0f);
		assertEquals(View.GONE, bar.containerView.getVisibility());
		// The container's descendant focusability is expected back at its normal value once
		// transitioning ends.
		assertEquals(ViewGroup.FOCUS_AFTER_DESCENDANTS, bar.containerView.getDescendantFocusability());
		assertEquals(View.GONE, bar.splitView.getVisibility());
		assertNull(bar.currentShowAnim);
		assertNull(bar.deferredCallback);
		assertTrue(done[0] && done[1]);
	}

	@Test
	public void translationsAndSplitBarStayWithoutContentAnimationsOrSplitMode() {
		// With content animations off, the offset of -40 stays; in mode 0 the split bar stays
		// visible; the container is hidden in both cases.
		WindowDecorActionBar bar = hiding(false, 0);
		assertEquals(-40f, bar.contentView.getTranslationY(), 0f);
		assertEquals(View.VISIBLE, bar.splitView.getVisibility());
		assertEquals(View.GONE, bar.containerView.getVisibility());
	}
}
