package com.example.hl95;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;

public class BrowseDebugTest extends ScreenTestBase {
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try { Thread.sleep(20); } catch (Exception e) {}
		}
	}
	@Test
	public void home() {
		MainActivity main = launch();
		ListView list = (ListView) main.findViewById(R.id.pulllistView);
		frames(40);
		System.out.println("DBG count=" + list.getCount() + " last=" + list.getLastVisiblePosition() + " rows=" + ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		list.fling(20000);
		frames(60);
		System.out.println("DBG count=" + list.getCount() + " last=" + list.getLastVisiblePosition() + " rows=" + ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
	}
}
