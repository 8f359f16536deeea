/*
 * Exercises MainActivity's screens through its fragments against the news server. It covers paging
 * and pull-to-refresh of the home list, the drawer's menu and sub-menu, the video list and the
 * other-apps grid with its store fallback. It also covers the article screen with its theme, text
 * size, back stack and re-creation. The helpers read the fragment in content_frame and wait on row
 * counts, since lists fill only after their requests return.
 */
package com.norledor.liveindia.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norledor.liveindia.english.fragment.BreakingNewsFragment;
import com.norledor.liveindia.english.fragment.CategoryNewsListFragment;
import com.norledor.liveindia.english.fragment.FavoriteNewsFragment;
import com.norledor.liveindia.english.fragment.NewsDetailFragment;
import com.norledor.liveindia.english.fragment.OtherAppFragment;
import com.norledor.liveindia.english.fragment.VideoListFragment;
import com.norledor.liveindia.english.model.NewsData1;

import java.util.ArrayList;


import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

	/**
	 * Counts news-list requests in the server's call log, which spans all tests, so each test
	 * compares against a count taken earlier.
	 */
	private static long newsListCalls() {
		return NewsServer.calls().stream().filter(c -> c.contains("get_news_list.php")).count();
	}

	private static Fragment content(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Waits for the list of that id to hold count rows, the header row included. */
	private static ListView rows(MainActivity activity, int id, int count) {
		waitFor(() -> {
			// The list is looked up again on every round, as the fragment holding it may be
			// replaced meanwhile.
			ListView list = (ListView) activity.findViewById(id);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
		});
		return (ListView) activity.findViewById(id);
	}

	private static String title(MainActivity activity) {
		return ((TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.txtActionBarTitle))
				.getText().toString();
	}

	/**
	 * A drag from y 10 to y 400 within 100 ms, the pull-down gesture that refreshes the list.
	 */
	private static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	/**
	 * performItemClick with a null view and the position as id runs the list's item listener, and
	 * the wait ends once content_frame holds the expected fragment type.
	 */
	private static <T extends Fragment> T tap(MainActivity activity, int listId, int position, Class<T> shows) {
		ListView list = (ListView) activity.findViewById(listId);
		list.performItemClick(null, position, position);
		waitFor(() -> shows.isInstance(content(activity)));
		return shows.cast(content(activity));
	}

	@Test
	public void homeListPagesRefreshesAndOpensUrl() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 11 rows are the header plus a first page of ten.
		ListView list = rows(activity, R.id.lstBreakingNews, 11);
		long calls = newsListCalls();
		// reaching the end loads the next page; the third page is short, so paging stops
		list.setSelection(10);
		// Selecting the last row asks for the next page: ten more make 21 rows, then six more make
		// 27.
		rows(activity, R.id.lstBreakingNews, 21);
		list.setSelection(20);
		rows(activity, R.id.lstBreakingNews, 27);
		// The last page held fewer than ten, so selecting the end again must start no request; one
		// looper round gives it the chance, and the count shows just two page loads.
		list.setSelection(26);
		waitFor(() -> true);
		assertEquals(calls + 2, newsListCalls());

		// pulling down refreshes from page 1
		list.setSelection(0);
		// Pull-to-refresh needs the list at its very top, so it is scrolled back until the first
		// visible row is 0.
		waitFor(() -> list.getFirstVisiblePosition() <= 1);
		list.scrollListBy(-1000);
		waitFor(() -> list.getFirstVisiblePosition() == 0);
		pullDown(list);
		// The refresh replaces the list with page 1 alone, 11 rows, at the cost of one more
		// request.
		rows(activity, R.id.lstBreakingNews, 11);
		assertEquals(calls + 3, newsListCalls());

		// Row 1 opens WebViewActivity with that item's page URL.
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://newshub.example/ws2/pages/126.html", intent.getStringExtra("url"));
		// the refresh header row is no article
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void drawerOpensCategoriesByType() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// Six drawer entries; position 0 opens the news list for tid "1".
		ListView menu = rows(activity, R.id.lstMainMenu, 6);
		BreakingNewsFragment news = tap(activity, R.id.lstMainMenu, 0, BreakingNewsFragment.class);
		assertEquals("1", news.getArguments().getString("tid"));
		// The picked entry's row is drawn on the red background.
		View picked = menu.getAdapter().getView(0, null, menu);
		assertEquals(activity.getResources().getColor(R.color.red),
				((ColorDrawable) picked.getBackground()).getColor());
		ListView subMenu = (ListView) activity.findViewById(R.id.lstSubMenu);
		// Category 0 has two sub-categories.
		assertEquals(2, subMenu.getAdapter().getCount());

		// a sub category shows its first page as a category list, titled in the bar
		tap(activity, R.id.lstSubMenu, 0, CategoryNewsListFragment.class);
		rows(activity, R.id.lstNews, 4);
		assertEquals("Politics", title(activity));
		// back lists the category again, from page 1
		activity.onBackPressed();
		// Back must return the very same fragment instance, compared with ==, whose list then
		// reloads to ten rows.
		waitFor(() -> content(activity) == news);
		rows(activity, R.id.lstBreakingNews, 10);

		// Drawer positions 3, 4 and 5 open videos with tid "4", other apps and favorites.
		VideoListFragment videos = tap(activity, R.id.lstMainMenu, 3, VideoListFragment.class);
		assertEquals("4", videos.getArguments().getString("tid"));
		tap(activity, R.id.lstMainMenu, 4, OtherAppFragment.class);
		tap(activity, R.id.lstMainMenu, 5, FavoriteNewsFragment.class);
		// One looper round lets favorites finish loading before its empty state is checked.
		waitFor(() -> true);
		assertEquals("Favorites", title(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoFav).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.lstFavorite).getVisibility());
		// the system re-creates the favorites screen as it was, e.g. on rotation
		MainActivity again = controller.recreate().get();
		// recreate destroys and rebuilds the activity, so the new instance must show the
		// empty-favorites text again.
		assertEquals(View.VISIBLE, again.findViewById(R.id.txtNoFav).getVisibility());
	}

	@Test
	public void videoRowOpensItsWatchUrlOrToasts() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		rows(activity, R.id.lstMainMenu, 6);
		tap(activity, R.id.lstMainMenu, 3, VideoListFragment.class);
		// Seven rows in the video list; row 1 starts ACTION_VIEW on its watch URL and row 0 starts
		// nothing.
		ListView list = rows(activity, R.id.lstNews, 7);
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://www.youtube.com/watch?v=abc6", intent.getDataString());
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// With activity checking on, Robolectric throws ActivityNotFoundException for an intent
		// that nothing resolves, and the app must answer with the "Please install" toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		list.performItemClick(null, 1, 1);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please install"));
	}

	@Test
	public void otherAppOpensMarketThenWebStore() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		rows(activity, R.id.lstMainMenu, 6);
		tap(activity, R.id.lstMainMenu, 4, OtherAppFragment.class);
		// Two apps in the grid; item 1 opens its market details page.
		GridView grid = (GridView) activity.findViewById(R.id.gridImage);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		assertEquals("market://details?id=com.test.liveindia.marathi",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// without a market app, the web store page opens
		Intent web = new Intent(Intent.ACTION_VIEW,
				android.net.Uri.parse("http://play.google.com/store/apps/details?id=com.test.liveindia"));
		// Only the http store URL gets a resolving activity, so with checking on the market intent
		// fails and the app must fall back to the web page.
		android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "web";
		info.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, info);
		shadowOf(activity.getApplication()).checkActivities(true);
		grid.performItemClick(null, 0, 0);
		assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void categoryRowOpensItsArticleWithThemeAndTextSize() {
		// list_preference is stored as "2" before the activity is built; under this setting the
		// checks below expect the 0xff323232 background and white text.
		PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
				.edit().putString("list_preference", "2").commit();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		rows(activity, R.id.lstMainMenu, 6);
		tap(activity, R.id.lstMainMenu, 2, BreakingNewsFragment.class);
		// a row without a url keeps the dark theme's white title
		ListView news = rows(activity, R.id.lstBreakingNews, 9);
		View row = news.getAdapter().getView(4, null, news);
		assertEquals(0xffffffff, ((TextView) row.findViewById(R.id.tv_title)).getCurrentTextColor());
		tap(activity, R.id.lstSubMenu, 1, CategoryNewsListFragment.class);
		ListView list = rows(activity, R.id.lstNews, 3);
		// Waiting for three laid-out children makes child 2 exist before it is clicked.
		waitFor(() -> list.getChildCount() == 3);
		list.getChildAt(2).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("110", intent.getStringExtra("nid"));
		// The row's intent carries SINGLE_TOP, and newIntent below hands it to this same instance,
		// as the system does for a single-top activity already on top.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

		controller.newIntent(intent);
		waitFor(() -> content(activity) instanceof NewsDetailFragment);
		TextView title = (TextView) activity.findViewById(R.id.txtTitle);
		assertEquals("Late goal sends the local club into the cup final", title.getText().toString());
		assertEquals("The winner came in the last minute of extra time",
				((TextView) activity.findViewById(R.id.txtSubTitle)).getText().toString());
		assertTrue(((TextView) activity.findViewById(R.id.txtCratedDate)).getText().toString()
				.endsWith(" -Edited By Vikram Sen"));
		assertEquals("0", ((TextView) activity.findViewById(R.id.txtNoOfComment)).getText().toString());
		assertEquals("Leaders meet to discuss climate funding targets",
				((TextView) activity.findViewById(R.id.txtNextStory)).getText().toString());
		assertEquals(0xff323232, ((ColorDrawable) activity.findViewById(R.id.scroll_layout).getBackground()).getColor());
		assertEquals(0xffffffff, title.getCurrentTextColor());
		WebView page = (WebView) activity.findViewById(R.id.webView);
		// The text size reaches the WebView as a font-size rule in the HTML given to
		// loadDataWithBaseURL.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("font-size:12"));

		// the text-size item steps 0 -> 1 -> 2
		assertEquals(activity.getResources().getDimension(R.dimen.font_15), title.getTextSize(), 0.01);
		shadowOf(activity).clickMenuItem(R.id.menuTextSize);
		// Each menu click moves the title one step, from font_15 to font_16 to font_17, and the
		// test waits until each new size is set.
		waitFor(() -> title.getTextSize() == activity.getResources().getDimension(R.dimen.font_16));
		shadowOf(activity).clickMenuItem(R.id.menuTextSize);
		waitFor(() -> title.getTextSize() == activity.getResources().getDimension(R.dimen.font_17));

		// a second article on top, then back: the first shows its own article again
		controller.newIntent(new Intent(activity, MainActivity.class).putExtra("nid", "101"));
		// The wait ends when a different title view exists, which shows the second article's
		// fragment has replaced the first one's view.
		waitFor(() -> content(activity) instanceof NewsDetailFragment && activity.findViewById(R.id.txtTitle) != title);
		activity.onBackPressed();
		// Back pops the second article, and the first fragment rebuilds its view with its own
		// title.
		waitFor(() -> activity.findViewById(R.id.txtTitle) != null);
		assertEquals("Late goal sends the local club into the cup final",
				((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());

		// an article without images: its image opens no gallery
		ArrayList<NewsData1> bare = new Gson().fromJson("[{\"nid\":\"9\",\"title\":\"Bare\",\"created\":\"1765003600\"}]",
				new TypeToken<ArrayList<NewsData1>>() {
				}.getType());
		// The article Gson builds has only nid, title and created set; commitNow runs the replace
		// at once, so imgNews below belongs to the new fragment's view.
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, NewsDetailFragment.newInstance(0, bare, 0)).commitNow();
		activity.findViewById(R.id.imgNews).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());

		// the system re-creates the article screen, e.g. on rotation
		MainActivity again = controller.recreate().get();
		assertTrue(content(again) instanceof NewsDetailFragment);
	}
}
