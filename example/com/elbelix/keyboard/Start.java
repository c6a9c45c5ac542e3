/*
 * Drives one scripted run of the app and the keyboard on a 360x640dp xhdpi screen with native
 * graphics, and holds the helpers that KeyboardTest and MainTest reuse. start walks the screens in
 * order: after each change made with setKeyboardState it gives Step1 window focus again, and each
 * screen's next screen is read back with next, which takes the oldest activity intent still queued
 * on the shadow application. showKeyboard, touch, tap and type do the work of the system and of a
 * finger, and every tap ends with idle so the main looper's queued work runs before the next key.
 * save draws a window or a view into a PNG under target, and that folder must already exist.
 */
package com.elbelix.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elbelix.keybord.R;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as a user would and does Android's part: it lists the keyboard
 * with the system, launches the launcher activity, follows each screen, shows the keyboard on the
 * Try screen and taps the keys of -Dkeys on it. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The run starts with the keyboard listed but neither enabled nor default, so it passes
		// through both setup steps.
		setKeyboardState(false, false);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup runs create, start, post-create, resume and visible, so the views are laid out and
		// have a size by the time save draws them.
		Step1 step1 = Robolectric.buildActivity(Step1.class, launch).setup().get();
		System.out.println("Launcher opens " + launch.getComponent().getShortClassName());
		save(step1, "step1");
		step1.findViewById(R.id.ivStep1).performClick();
		// idle runs the work the click queued, so the intent started from Step 1 is waiting for
		// next.
		idle();
		System.out.println("Step 1 opens " + next().getAction() + "; the keyboard is enabled there");
		// The settings screen itself is not run, so the state a user would choose there is written
		// directly.
		setKeyboardState(true, false);
		// Focus comes back as it would on return from settings, and this is the point where the
		// run expects Step1 to look at the new state.
		step1.onWindowFocusChanged(true);
		step1.findViewById(R.id.ivStep2).performClick();
		idle();
		System.out.println("Step 2 shows the input method picker; the keyboard is chosen there");
		setKeyboardState(true, true);
		step1.onWindowFocusChanged(true);
		Intent main = next();
		System.out.println("Step1 forwards to " + main.getComponent().getShortClassName());
		Main home = Robolectric.buildActivity(Main.class, main).setup().get();
		save(home, "main");
		home.findViewById(R.id.btnTry).performClick();
		Intent tryIntent = next();
		System.out.println("Try opens " + tryIntent.getComponent().getShortClassName());
		TryActivity tryActivity = Robolectric.buildActivity(TryActivity.class, tryIntent).setup().get();
		EditText field = tryActivity.findViewById(R.id.etShow);
		// The default keys below are used only when no -Dkeys property is given.
		SoftKeyboard ime = showKeyboard(field);
		type(ime, System.getProperty("keys", "hello th"));
		System.out.println("Field: " + field.getText());
		System.out.println("Suggestions: " + stripField(find(root(ime), CandidateView.class), "candidates"));
		save(tryActivity, "try");
		// This is the decor view of the keyboard's own window, not of the activity.
		save(root(ime), "keyboard");
		System.out.println("Saved target/step1.png, target/main.png, target/try.png, target/keyboard.png");
	}

	/** Lists this keyboard with the system, enabled and default or not, beside another one. */
	static void setKeyboardState(boolean enabled, boolean isDefault) {
		Context app = RuntimeEnvironment.getApplication();
		// SoftKeyboard becomes the only input method that the shadow InputMethodManager lists,
		// with PrefranceActivity as its settings activity.
		InputMethodInfo info = new InputMethodInfo(app.getPackageName(), SoftKeyboard.class.getName(),
				app.getString(R.string.app_name), PrefranceActivity.class.getName());
		shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
				.setInputMethodInfoList(Collections.singletonList(info));
		String other = "com.example.other/.OtherKeyboard";
		// ENABLED_INPUT_METHODS joins ids with ':', so enabling appends this keyboard's id after
		// the other one, and disabling leaves the other id alone.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS,
				enabled ? other + ":" + info.getId() : other);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
				isDefault ? info.getId() : other);
	}

	/** Binds the keyboard service to the field and shows its window, as the system does. */
	static SoftKeyboard showKeyboard(EditText field) throws Exception {
		SoftKeyboard ime = Robolectric.setupService(SoftKeyboard.class);
		// The window's setToken is not public, so it is reached by reflection, and a fresh Binder
		// acts as the token the system would hand over when it binds.
		Method setToken = ime.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
		setToken.setAccessible(true);
		setToken.invoke(ime.getWindow(), new Binder());
		// InputMethodImpl is an inner class of InputMethodService, so it has to be built from this
		// service instance.
		InputMethodService.InputMethodImpl impl = ime.new InputMethodImpl();
		EditorInfo info = new EditorInfo();
		// onCreateInputConnection fills the EditorInfo from the field's inputType and imeOptions,
		// which is where onStartInput and the enter key get them.
		impl.startInput(field.onCreateInputConnection(info), info);
		impl.showSoftInputWithToken(0, null, new Binder(), null);
		idle();
		return ime;
	}

	static View root(SoftKeyboard ime) {
		return ime.getWindow().getWindow().getDecorView();
	}

	/**
	 * The search is depth first and checks the view itself before its children, so it returns the
	 * first match in that order, or null when nothing matches.
	 */
	static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The key with this code on the keyboard shown, or null. */
	static Keyboard.Key key(SoftKeyboard ime, int code) {
		// Only codes[0] is compared, and only against the layout the view shows now: after a
		// switch to symbols, a letter such as 'q' gives null.
		for (Keyboard.Key key : find(root(ime), LatinKeyboardView.class).getKeyboard().getKeys()) {
			if (key.codes[0] == code) {
				return key;
			}
		}
		return null;
	}

	/** Touches the middle of the key with this code on the keyboard view. */
	static void touch(SoftKeyboard ime, int action, int code) {
		LatinKeyboardView view = find(root(ime), LatinKeyboardView.class);
		Keyboard.Key key = key(ime, code);
		long now = SystemClock.uptimeMillis();
		// Key coordinates start inside the view's padding, so the padding is added. For example, a
		// key at x 0 that is 36 wide, with 2 of left padding, is touched at x 20.
		view.onTouchEvent(MotionEvent.obtain(now, now, action, key.x + key.width / 2 + view.getPaddingLeft(),
				key.y + key.height / 2 + view.getPaddingTop(), 0));
	}

	static void tap(SoftKeyboard ime, int... codes) {
		for (int code : codes) {
			touch(ime, MotionEvent.ACTION_DOWN, code);
			touch(ime, MotionEvent.ACTION_UP, code);
			// Idling after each key lets that key's edit and the strip update finish before the
			// next key is pressed.
			idle();
		}
	}

	/** Taps each character's key, with shift before a capital letter. */
	static void type(SoftKeyboard ime, String text) {
		for (char c : text.toCharArray()) {
			if (Character.isUpperCase(c)) {
				// Shift affects only the next letter, because SoftKeyboard clears it after one
				// character; a character is tapped by its own char value, so it must be on the
				// current layout.
				tap(ime, Keyboard.KEYCODE_SHIFT);
			}
			tap(ime, Character.toLowerCase(c));
		}
	}

	/** A field of the strip, such as the words it shows ("candidates"). */
	static Object stripField(CandidateView strip, String name) throws Exception {
		// getDeclaredField looks only in CandidateView itself, not in its superclasses.
		Field field = CandidateView.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(strip);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent next() {
		// Each call removes the intent it returns, and it returns null once no started activity is
		// left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void save(Activity activity, String name) throws Exception {
		save(activity.getWindow().getDecorView(), name);
	}

	private static void save(View view, String name) throws Exception {
		// The view must already be laid out, because createBitmap throws on a width or height of
		// 0.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
