package com.example.hl95;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import backend.StubServer;

import com.example.hl95.activity.ActivivateActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app under Robolectric against the backend stand-in, started in-process on a free
 * loopback port for each test. Native graphics measure texts as a device would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ScreenTestBase {

	/** Holds two cards awaiting activation, 8800100095 and 8800900095 (data.json). */
	protected static final String HOLDER = "13695950000";

	protected StubServer server;

	/** What ended a thread the app started; on a device each one ends the app. */
	private final List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();

	@Before
	public void startServer() {
		// A new server per test, started before the app so its first requests find it.
		server = StubServer.start();
		// a fresh process: the app's state in Singleton starts anew
		ReflectionHelpers.setStaticField(Singleton.class, "instance", null);
		// A dying app thread is recorded instead of lost; stopServer fails the test on any.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
	}

	@After
	public void stopServer() {
		server.stop();
		// The server is stopped first so its port is freed even when this check fails.
		assertTrue("a thread of the app crashed: " + crashes, crashes.isEmpty());
	}

	/** Starts the launcher, as the app's start does. */
	protected MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Lets time pass on the main looper until the condition holds, for at most 20 seconds. */
	protected void waitFor(String what, BooleanSupplier condition) {
		// 400 rounds of a 50 ms sleep give the 20 seconds; the looper's clock also moves 50 ms a
		// round, so delayed posts come due.
		for (int i = 0; i < 400; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			try {
				if (condition.getAsBoolean()) {
					return;
				}
				// Real time, so the server's and the app's threads can answer.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// An interrupt ends the waiting and falls through to the failure.
				break;
			} catch (RuntimeException e) {
				// views not there yet
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Lets pending answers arrive for a while, for checks that something did not happen. */
	protected void settle() {
		// 20 rounds of 50 ms: about one second.
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Does the action with the backend's answers held until the screen has drawn a frame, as on a
	 * slow network, then lets them come.
	 */
	protected <T> T beforeAnswers(Supplier<T> action) {
		server.hold();
		try {
			T result = action.get();
			// Lets the screen draw a frame while no answer has come yet.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return result;
		} finally {
			// Released in finally, so a failing action never leaves the rest of the test without
			// answers.
			server.release();
		}
	}

	/** Builds the activity that {@code from} started last, with its intent, as Android would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from) {
		// Robolectric removes this intent from its list, so a second call does not get it again.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		return (T) open(intent);
	}

	protected Activity open(Intent intent) {
		try {
			// Needs an explicit intent; an implicit one has no component and fails here.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// setup() takes the activity through create, start and resume, as a launch would.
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
		// Runs what the click posted to the main looper before the next step.
		ShadowLooper.idleMainLooper();
	}

	protected void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** All texts under the view, each followed by '|'. */
	protected String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** All texts of the screen. */
	protected String screenText(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** All views under v with the id, or all views for View.NO_ID. */
	protected void collect(View v, int id, List<View> into) {
		if (id == View.NO_ID || v.getId() == id) {
			into.add(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), id, into);
			}
		}
	}

	protected ListView list(Activity a, int id) {
		// The id names the pull-to-refresh wrapper; the rows live in its inner ListView.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** Taps what opens a list screen, and pulls its list up before the first page has come. */
	protected <T extends Activity> T pulledUpEarly(Activity from, int tap, int list) {
		return beforeAnswers(() -> {
			click(from, tap);
			T opened = next(from);
			pull(opened, list, true);
			return opened;
		});
	}

	protected PullToRefreshListView pull(Activity a, int id, boolean up) {
		return pull((PullToRefreshListView) a.findViewById(id), up);
	}

	/** Pulls the list down, or up at its end, and lets go, as a finger would. */
	protected PullToRefreshListView pull(PullToRefreshListView view, boolean up) {
		// Set so code that asks the view which end was pulled gets this one.
		ReflectionHelpers.setField(view, "mCurrentMode",
				up ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.PULL_FROM_START);
		view.setRefreshing(false);
		// The app's listener is called directly, with no touch gesture.
		PullToRefreshBase.OnRefreshListener2<ListView> l = ReflectionHelpers.getField(view, "mOnRefreshListener2");
		if (up) {
			l.onPullUpToRefresh(view);
		} else {
			l.onPullDownToRefresh(view);
		}
		ShadowLooper.idleMainLooper();
		return view;
	}

	/** Drawn row i among the list's rows that hold the view id, once the list shows it. */
	protected View row(ListView list, int id, int i) {
		View[] found = new View[1];
		waitFor("row " + i, () -> {
			// Only drawn children count, so row i must be on screen; children without the id, such
			// as a header or footer, are skipped.
			for (int c = 0, n = i; c < list.getChildCount(); c++) {
				// n counts down only for children holding the id, since && skips it otherwise.
				if (list.getChildAt(c).findViewById(id) != null && n-- == 0) {
					found[0] = list.getChildAt(c);
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** The number of data rows the list's adapter holds (headers and footers left out). */
	protected int rows(ListView list) {
		ListAdapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		// A list with no adapter yet counts 0.
		return a == null ? 0 : a.getCount();
	}

	/** All texts of data row i, as its adapter draws it. */
	protected String rowText(ListView list, int i) {
		// Data row i sits after the headers; a null convertView makes the adapter build a fresh
		// row.
		return texts(list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list));
	}

	/** The text of the last toast shown through ToastCommom. */
	protected String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		// Only toasts whose view holds the app's R.id.text can be read; another view would throw
		// here.
		return ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
	}

	/**
	 * 激活 tile as HOLDER → card i picked from the drop-down (both drawn), code sent, name and
	 * identity typed.
	 */
	protected ActivivateActivity pickedCard(int i) {
		loggedIn(HOLDER, "123456");
		MainActivity main = launch();
		click(main, R.id.lin_jh);
		ActivivateActivity activate = next(main);
		ListView cards = (ListView) activate.findViewById(R.id.order_replace_fragment_listView);
		waitFor("both cards drawn whole", () -> cards.getChildCount() == 2 && shownWhole(cards.getChildAt(1)));
		cards.performItemClick(null, i, i);
		// Closing the drop-down takes the list out of the view tree.
		waitFor("the drop-down to close", () -> activate.findViewById(R.id.order_replace_fragment_listView) == null);
		click(activate, R.id.btn_activate_code_bg);
		waitFor("the code", () -> "激活码发送成功".equals(toast()));
		type(activate, R.id.edit_name_actact, "李四");
		type(activate, R.id.edit_papers_actact, "E12345678");
		return activate;
	}

	/** The view is shown whole: neither a parent nor the window cuts it; a text, all its text. */
	protected boolean shownWhole(View view) {
		Rect shown = new Rect();
		boolean whole = view.isShown() && view.getGlobalVisibleRect(shown)
				&& shown.width() == view.getWidth() && shown.height() == view.getHeight();
		if (view instanceof TextView) {
			TextView t = (TextView) view;
			// A single line of text must fit the room between the compound paddings: a 120 px text
			// in a 100 px view with 10 px each side (80 px room) is not whole.
			whole &= t.getPaint().measureText(t.getText().toString())
					<= t.getWidth() - t.getCompoundPaddingLeft() - t.getCompoundPaddingRight();
		}
		return whole;
	}

	/** Saves a login the way LoginActivity does after a successful 10009. */
	protected void loggedIn(String account, String pwd) {
		AutoLogin.setLogin(RuntimeEnvironment.getApplication(), true);
		AutoLogin.putLoginUser(RuntimeEnvironment.getApplication(), account, pwd);
	}
}
