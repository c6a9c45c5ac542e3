package android.support.v7.internal.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Context;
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
	private final boolean[] done = new boolean[2];

	private b hiding(boolean contentAnimations, int mode) {
		b bar = new b();
		bar.C = contentAnimations;
		bar.s = new View(context);
		bar.s.setTranslationY(-40);
		bar.o = new ActionBarContainer(context);
		bar.o.setTranslationY(-40);
		bar.o.setTransitioning(true);
		bar.r = new View(context);
		bar.z = mode;
		bar.H = new ValueAnimator();
		bar.n = new View(context) {
			@Override
			public void requestApplyInsets() {
				done[1] = true;
			}
		};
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
		new c(bar).b(bar.o);
		return bar;
	}

	@Test
	public void hideEndResetsTranslationsAndHidesTheBar() {
		b bar = hiding(true, 1);
		assertEquals(0f, bar.s.getTranslationY(), 0f);
		assertEquals(0f, bar.o.getTranslationY(), 0f);
		assertEquals(View.GONE, bar.o.getVisibility());
		assertEquals(ViewGroup.FOCUS_AFTER_DESCENDANTS, bar.o.getDescendantFocusability());
		assertEquals(View.GONE, bar.r.getVisibility());
		assertNull(bar.H);
		assertNull(bar.deferredCallback);
		assertTrue(done[0] && done[1]);
	}

	@Test
	public void translationsAndSplitBarStayWithoutContentAnimationsOrSplitMode() {
		b bar = hiding(false, 0);
		assertEquals(-40f, bar.s.getTranslationY(), 0f);
		assertEquals(View.VISIBLE, bar.r.getVisibility());
		assertEquals(View.GONE, bar.o.getVisibility());
	}
}
