/*
 * Launches the main activity against the StubServer that ScreenTestBase starts, then waits on the
 * home tab until the slide pager, the promo images and the first page of the list have arrived.
 */
package com.example.hl95;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start: the home tab filled from the backend stand-in. */
public class HomeTabTest extends ScreenTestBase {

	@Test
	public void startShowsSlidesPromosAndFirstPage() {
		MainActivity main = launch();
		// ScreenTestBase clears Singleton's static instance before each test, so this run's
		// application object is the one the screen uses.
		assertTrue(RuntimeEnvironment.getApplication() instanceof Singleton);
		final ViewPager pager = (ViewPager) main.findViewById(R.id.homePager_viewPager);
		final ListView list = (ListView) main.findViewById(R.id.pulllistView);
		waitFor("five slides", () -> pager.getAdapter().getCount() == 5);
		waitFor("the promo images", () -> main.findViewById(R.id.im_first).isClickable());
		// header + ten rows + footer
		waitFor("the first page", () -> list.getAdapter().getCount() == 12);
		// No wait here: im_four is expected to be clickable by the time im_first is.
		assertTrue(main.findViewById(R.id.im_four).isClickable());
	}
}
