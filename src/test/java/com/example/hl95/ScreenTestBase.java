package com.example.hl95;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import backend.StubServer;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app under Robolectric against the backend stand-in, started in-process on a free
 * loopback port for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

	protected StubServer server;

	@Before
	public void startServer() {
		server = StubServer.start();
		// a fresh process: the app's state in Singleton starts anew
		ReflectionHelpers.setStaticField(Singleton.class, "instance", null);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts the launcher, as the app's start does. */
	protected MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Lets time pass on the main looper until the condition holds, for at most 20 seconds. */
	protected void waitFor(String what, BooleanSupplier condition) {
		for (int i = 0; i < 400; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			try {
				if (condition.getAsBoolean()) {
					return;
				}
				Thread.sleep(50);
			} catch (InterruptedException e) {
				break;
			} catch (RuntimeException e) {
				// views not there yet
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Lets pending answers arrive for a while, for checks that something did not happen. */
	protected void settle() {
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Builds the activity that {@code from} started last, with its intent, as Android would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		return (T) open(intent);
	}

	protected Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	protected void click(View view) {
		assertNotNull(view);
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	protected void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of the last toast shown through ToastCommom. */
	protected String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		return ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
	}

	/** Saves a login the way LoginActivity does after a successful 10009. */
	protected void loggedIn(String account, String pwd) {
		AutoLogin.setLogin(RuntimeEnvironment.getApplication(), true);
		AutoLogin.putLoginUser(RuntimeEnvironment.getApplication(), account, pwd);
	}
}
