package com.ralneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralneto.stubs.StubServer;
import com.ralneto.utils.DasongardApp;
import com.ralneto.wang.taskasignment.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Runs each test against the server replacement, reached through the JVM proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
	}

	/** Drops this test's requests still in flight, so that none answers into the next test. */
	@After
	public void stopRequests() {
		DasongardApp.getInstance().getRequestQueue().cancelAll(request -> true);
		DasongardApp.getInstance().getRequestQueue().stop();
	}

	/** Lets the main looper run until done answers true (network answers come from other threads). */
	protected static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	protected static void awaitToast(final String text) throws Exception {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Points the proxy setting at a closed port, so requests fail as with no network. */
	protected static void networkDown() {
		System.setProperty("http.proxyPort", "9");
	}

	/** Signs in through the OA login screen. */
	protected static void signIn(String userName) throws Exception {
		DasongardApp.setOaUser(null);
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_username, userName);
		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_login);
		await(() -> DasongardApp.getOaUser() != null);
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The activity that the given one started last. */
	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Checks the word drawn over an image button, then taps the button through that word. */
	protected static void tapWord(Activity activity, int id, String word) {
		View button = activity.findViewById(id);
		ViewGroup pair = (ViewGroup) button.getParent();
		TextView label = (TextView) pair.getChildAt(1);
		assertEquals(word, label.getText().toString());
		float x = label.getLeft() + label.getWidth() / 2f, y = label.getTop() + label.getHeight() / 2f;
		assertTrue(label.isShown() && label.getWidth() > 0 && button.getLeft() < x && x < button.getRight()
				&& button.getTop() < y && y < button.getBottom());
		long now = SystemClock.uptimeMillis();
		pair.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		pair.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
