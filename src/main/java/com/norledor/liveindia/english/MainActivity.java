/*
 * Hosts the news screens in one content frame, driven by a two-level drawer. onCreate applies the
 * theme, sets up the image loader and both drawer lists, requests the menu and shows the home list
 * on first creation. Later, onSuccess matches each reply id against the menu, sub category and
 * article request ids and either refills the menu or swaps in a fragment. Category screens replace
 * each other, while sub category lists and articles go on the back stack. The text size option
 * cycles fontOption and broadcasts it to the article screen.
 */
package com.norledor.liveindia.english;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.norledor.liveindia.english.adapters.DrawerMainMenuAdapter;
import com.norledor.liveindia.english.adapters.DrawerSubMenuAdapter;
import com.norledor.liveindia.english.fragment.BreakingNewsFragment;
import com.norledor.liveindia.english.fragment.CategoryNewsListFragment;
import com.norledor.liveindia.english.fragment.FavoriteNewsFragment;
import com.norledor.liveindia.english.fragment.NewsDetailFragment;
import com.norledor.liveindia.english.fragment.OtherAppFragment;
import com.norledor.liveindia.english.fragment.VideoListFragment;
import com.norledor.liveindia.english.listeners.Requestlistener;
import com.norledor.liveindia.english.model.NewsCategoryData;
import com.norledor.liveindia.english.model.NewsData;
import com.norledor.liveindia.english.model.NewsData1;
import com.norledor.liveindia.english.model.NewsSubCategory;
import com.norledor.liveindia.english.network.NetworManager;
import com.norledor.liveindia.english.network.RequestMethod;
import com.norledor.liveindia.english.request.RequestBuilder;
import com.norledor.liveindia.english.utils.Utils;
import com.norledor.liveindia.english.views.MyTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds the news screens. The drawer lists the categories from get_menu.php and the checked
 * category's sub categories; an intent with a "nid" extra opens that article.
 */
public class MainActivity extends ActionBarActivity implements Requestlistener {

	private DrawerLayout drawerLayout;
	/**
	 * Both lists are filled in place with clear and addAll, so the drawer adapters keep holding
	 * the same list objects and only need notifyDataSetChanged.
	 */
	private final ArrayList<NewsCategoryData> menuList = new ArrayList<NewsCategoryData>();
	private final ArrayList<NewsSubCategory> subMenuList = new ArrayList<NewsSubCategory>();
	private DrawerMainMenuAdapter mainMenuAdapter;
	private DrawerSubMenuAdapter subMenuAdapter;
	/**
	 * Ids of the newest request of each kind; a later request of the same kind replaces the id, so
	 * a reply to an earlier one is ignored.
	 */
	private int menuId = -1, subCategoryId = -1, articleId = -1;
	/**
	 * Kept from the tap until the list reply arrives, where it becomes the new screen's title.
	 */
	private String subCategoryTitle;
	/** Text size of the article screen: 0, 1 or 2, as NewsDetailFragment.setFont takes it. */
	private int fontOption = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The chosen theme is set before any view is made, so the action bar and its title match.
		if ("2".equals(PreferenceManager.getDefaultSharedPreferences(this).getString("list_preference", "1")))
			setTheme(R.style.HoloCustom);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The loader is a process-wide singleton, so a recreated activity skips initialising it
		// again.
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		ListView lstMainMenu = (ListView) findViewById(R.id.lstMainMenu);
		ListView lstSubMenu = (ListView) findViewById(R.id.lstSubMenu);
		mainMenuAdapter = new DrawerMainMenuAdapter(this, menuList);
		subMenuAdapter = new DrawerSubMenuAdapter(this, subMenuList);
		lstMainMenu.setAdapter(mainMenuAdapter);
		lstSubMenu.setAdapter(subMenuAdapter);
		lstMainMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openCategory(position);
			}
		});
		lstSubMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openSubCategory(position);
			}
		});

		NetworManager networManager = NetworManager.getInstance();
		networManager.addListener(this);
		// The menu loads without the progress dialog; the call comes before addRequest because the
		// request reads the flag when it is made.
		networManager.isProgressVisible(false);
		menuId = networManager.addRequest(new HashMap<String, String>(), RequestMethod.POST, this,
				RequestBuilder.METHOD_GETMENU);

		// After recreation the fragment manager restores the current screen, so the home list is
		// added only on a first start.
		if (savedInstanceState == null)
			showFragment(withArgs(new BreakingNewsFragment(), "होम", ""), false);
		// The launch intent may already carry an article id, for example from a notification.
		openArticle(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent; rows start this activity with single
		// top, so a running instance receives their article ids here.
		setIntent(intent);
		openArticle(intent);
	}

	/** A notification or a news row hands the article's id as "nid". */
	private void openArticle(Intent intent) {
		String nid = intent.getStringExtra("nid");
		// A missing or empty id leaves the current screen as it is.
		if (!Utils.isEmpty(nid)) {
			NetworManager networManager = NetworManager.getInstance();
			networManager.isProgressVisible(true);
			articleId = networManager.addRequest(RequestBuilder.getnewsDetailList(nid), RequestMethod.POST,
					this, RequestBuilder.METHOD_NEWS_ARTICLE_DETAIL);
		}
	}

	private void openCategory(int position) {
		// Exactly one item ends up checked: tapping position 2 of 5 checks item 2 and clears the
		// other four.
		for (int i = 0; i < menuList.size(); i++)
			menuList.get(i).setChecked(i == position);
		mainMenuAdapter.notifyDataSetChanged();
		NewsCategoryData category = menuList.get(position);
		subMenuList.clear();
		// getSub_category never returns null, so a category without sub categories simply empties
		// the sub menu.
		subMenuList.addAll(category.getSub_category());
		subMenuAdapter.notifyDataSetChanged();

		Fragment fragment;
		// The category type picks the screen; "news" and any unknown type fall through to the
		// breaking news list for that category's tid.
		if ("video".equals(category.getType()))
			fragment = withArgs(new VideoListFragment(), category.getName(), category.getTid());
		else if ("otherapp".equals(category.getType()))
			fragment = withArgs(new OtherAppFragment(), category.getName(), null);
		else if ("favorite".equals(category.getType())) {
			fragment = new FavoriteNewsFragment(1);
			// The favorites screen sets no title of its own.
			initActionBar(category.getName(), Gravity.LEFT | Gravity.CENTER_VERTICAL, false);
		} else
			fragment = withArgs(new BreakingNewsFragment(), category.getName(), category.getTid());
		// Category screens are not put on the back stack, so each one replaces the previous
		// category screen.
		showFragment(fragment, false);
		// The drawer stays open while it offers the category's sub categories.
		if (subMenuList.isEmpty())
			drawerLayout.closeDrawers();
	}

	private void openSubCategory(int position) {
		for (int i = 0; i < subMenuList.size(); i++)
			subMenuList.get(i).setChecked(i == position);
		subMenuAdapter.notifyDataSetChanged();
		NewsSubCategory subCategory = subMenuList.get(position);
		subCategoryTitle = subCategory.getName();
		NetworManager networManager = NetworManager.getInstance();
		networManager.isProgressVisible(true);
		// The list is fetched first, and its screen is built only when the reply reaches
		// onSuccess.
		subCategoryId = networManager.addRequest(RequestBuilder.getnewsList("1", subCategory.getTid(), "10"),
				RequestMethod.POST, this, RequestBuilder.METHOD_NEWSLIST);
		drawerLayout.closeDrawers();
	}

	/**
	 * Every screen built here reads its title and tid from the same two argument keys; tid may be
	 * null, as for the other-apps screen.
	 */
	private static Fragment withArgs(Fragment fragment, String title, String tid) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("tid", tid);
		fragment.setArguments(bundle);
		return fragment;
	}

	/** The article and sub category screens go back to the screen they were opened from. */
	private void showFragment(Fragment fragment, boolean addToBackStack) {
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment);
		if (addToBackStack)
			transaction.addToBackStack(null);
		// commitAllowingStateLoss lets a reply that arrives after the state has been saved still
		// change the screen, at the risk of that change not being restored.
		transaction.commitAllowingStateLoss();
		// The menu is prepared again with the new screen, not the one it replaces.
		getSupportFragmentManager().executePendingTransactions();
		supportInvalidateOptionsMenu();
	}

	/**
	 * Puts custom_action_field with this title into the action bar. Tapping the title goes back
	 * when isBack is set, else it opens or closes the drawer.
	 */
	public void initActionBar(String title, int gravity, final boolean isBack) {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		// A new custom view is inflated on each call and replaces the previous one along with its
		// click listener.
		View mActionBarView = LayoutInflater.from(this).inflate(R.layout.custom_action_field, null);
		MyTextView mActionBarTitle = (MyTextView) mActionBarView.findViewById(R.id.txtActionBarTitle);
		mActionBarTitle.setGravity(gravity);
		mActionBarTitle.setText(title);
		actionBar.setCustomView(mActionBarView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		final View drawer = findViewById(R.id.lnrDrawer);
		mActionBarTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (isBack)
					finish();
				else if (drawerLayout.isDrawerOpen(drawer))
					drawerLayout.closeDrawers();
				else
					drawerLayout.openDrawer(drawer);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The text size item shows only over the article screen; this check is correct only
		// because showFragment runs pending transactions before asking for the menu again.
		menu.findItem(R.id.menuTextSize).setVisible(
				getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewsDetailFragment);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menuSettings) {
			startActivity(new Intent(this, SettingActivity.class));
			return true;
		} else if (item.getItemId() == R.id.menuTextSize) {
			// NewsDetailFragment listens for this broadcast and resizes its text.
			fontOption = (fontOption + 1) % 3;
			Intent intent = new Intent("custom-event-name");
			intent.putExtra("message", fontOption);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSuccess(int requestId, String response) {
		// Replies to requests from other screens match none of the three ids and are ignored.
		if (requestId == menuId) {
			ArrayList<NewsCategoryData> data = parse(response, new TypeToken<ArrayList<NewsCategoryData>>() {
			}.getType());
			// A failed or rejected reply gives null, which leaves the current menu in place.
			if (data != null) {
				menuList.clear();
				menuList.addAll(data);
				mainMenuAdapter.notifyDataSetChanged();
			}
		} else if (requestId == subCategoryId) {
			ArrayList<NewsData> data = parse(response, new TypeToken<ArrayList<NewsData>>() {
			}.getType());
			if (data != null) {
				Fragment fragment = new CategoryNewsListFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("list", data);
				bundle.putString("title", subCategoryTitle);
				fragment.setArguments(bundle);
				// Pushed on the back stack, so back returns to the category screen it was opened
				// from.
				showFragment(fragment, true);
			}
		} else if (requestId == articleId) {
			ArrayList<NewsData1> data = parse(response, new TypeToken<ArrayList<NewsData1>>() {
			}.getType());
			if (data != null)
				showFragment(NewsDetailFragment.newInstance(0, data, fontOption), true);
		}
	}

	/** The "data" list of a status 1 reply; otherwise null, after a toast of status_message. */
	private <T> T parse(String response, Type type) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// A reply such as {"status":0,"status_message":"..."} toasts the message and returns
			// null; bad JSON, a missing key or a type mismatch goes to the catch and returns null
			// with no toast.
			if (jsonObject.getInt("status") == 1)
				return new Gson().fromJson(jsonObject.getJSONArray("data").toString(), type);
			Toast.makeText(this, jsonObject.getString("status_message"), Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onError(int requestId, String message) {
	}
}
