/*
 * Hosts the logged-in screens behind a navigation drawer. onCreate builds the menu list from
 * resource ids and replaces entry 0 with the stored nickname. Drawer position 0 is profile, 1 is
 * dashboard, 2 is search, 3 is messages, 4 is favorites and 5 is chat; any other position falls
 * back to dashboard. onItemClick and selectMenuItem both map that position to a lazily created,
 * cached fragment, swap it into the content frame and record selectedIndex. selectedIndex drives
 * the action bar title, the Back behaviour and the saved instance state. Push broadcasts are
 * received only between onResume and onPause and are shown through the three alert hooks.
 * Notification extras passed at launch decide the first screen.
 */
package nl.welnotro.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valraro.framework.core.dialog.DialogUtils;

import java.util.LinkedList;
import java.util.List;

import nl.welnotro.R;
import nl.welnotro.config.MenuEntry;
import nl.welnotro.config.Constants;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.ui.adapters.MainMenuAdapter;
import nl.welnotro.ui.profile.ChatUserListFragment;
import nl.welnotro.ui.profile.DashboardFragment;
import nl.welnotro.ui.profile.FavoriteUsersFragment;
import nl.welnotro.ui.profile.MessagesFragment;
import nl.welnotro.ui.profile.SearchCriteriaFragment;
import nl.welnotro.ui.profile.UserProfileFragment;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.util.PreferenceStore;

/**
 * Main entry point of the (logged in) application. Contains navigation with
 * sliding menu. 
 */
public class MainActivity extends PushNavigationActivity implements ActionBar.OnNavigationListener, AdapterView.OnItemClickListener {

	private PreferenceStore session;
	private ApiClient requestManager;
	/**
	 * The fragment fields below are created on first selection and reused afterwards, so a screen
	 * keeps its instance while this activity lives.
	 */
	private UserProfileFragment profileFragment;
	ChatUserListFragment chatFragment;
	private DashboardFragment homeFragment;
	private MessagesFragment messagesFragment;
	private SearchCriteriaFragment searchFragment;
	private FavoriteUsersFragment favoritesFragment;
	private ListView drawerList;
	private DrawerLayout drawerLayout;
	private View drawerView;
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * Package-private like currentTitle and appNameRes, so helper classes in this package built
	 * with this activity can read them.
	 */
	CharSequence title;
	CharSequence currentTitle;
	int appNameRes;
	private List<MenuEntry> menuItems;
	/**
	 * Starts at 1, the dashboard position, and must stay a valid index into menuItems because
	 * onResume indexes the list with it.
	 */
	private int selectedIndex = 1;
	/**
	 * Kept as a field so onPause can cancel Picasso work bound to this same target object.
	 */
	private com.squareup.picasso.Target imageTarget =  new MainActivityCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		// Session and request manager are taken before the menu is built, because entry 0 needs
		// the stored nickname.
		session = KnuzApp.getPreferences();
		requestManager = KnuzApp.getRequestManager();

		drawerView = findViewById(R.id.left_drawer);
		drawerList = (ListView) findViewById(R.id.left_drawer_list);

		menuItems = new LinkedList<MenuEntry>();

		//Add nav menu items
		for (Integer item : Constants.drawerMenuItems) {
			// Each entry holds only a string resource id; title stays null, so lookups fall back
			// to getString(titleRes).
			MenuEntry entry = new MenuEntry();
			entry.titleRes = item;
			menuItems.add(entry);
		}

		//replace item at position 0 with user's nickname
		MenuEntry nicknameEntry = new MenuEntry();
		nicknameEntry.title = session.getUserNickname();
		// Entry 0 is swapped for one carrying a literal title, so positions 1 to 5 keep their
		// resource titles while position 0 shows the nickname as it was at creation.
		menuItems.remove(0);
		menuItems.add(0, nicknameEntry);

		drawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		drawerList.setAdapter(new MainMenuAdapter(this, menuItems));
		drawerList.setOnItemClickListener(this);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setCustomView(R.layout.actionbar_logo_layout);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_header));

		title 			= "Dashboard";
		currentTitle 	= "Dashboard";
		appNameRes 	= R.string.app_name;

		// The toggle is synced and registered as the drawer listener so the home icon reflects and
		// controls the drawer state.
		drawerToggle = new MainDrawerToggle(this, this, drawerLayout, R.drawable.ic_navigation_drawer, R.string.open, R.string.close);

		//Set the drawer toggle as the DrawerListener
		drawerToggle.syncState();
		drawerLayout.setDrawerListener(drawerToggle);

		drawerList.setOnItemClickListener(this);

		// Launch extras choose the first screen: a messageId or an alert opens messages at
		// position 3; otherwise a fresh start without OpenMessages opens the dashboard.
		if(getIntent().getExtras() != null){
			if(getIntent().getExtras().getString("messageId") != null){
				drawerList.setItemChecked(3, true);
				selectMenuItem(3);
			} else if(getIntent().getExtras().getString("alert")!= null){
				drawerList.setItemChecked(3, true);
				selectMenuItem(3);
			} else if(savedInstanceState == null && getIntent().getExtras().getString("OpenMessages") == null){
				drawerList.setItemChecked(1, true);
				selectMenuItem(1);
			}
		} else if(savedInstanceState == null || (!savedInstanceState.containsKey("Main menu index tag")) && 
				TextUtils.isEmpty(getIntent().getExtras().getString("messageId"))){
			// With no extras, a fresh start opens the dashboard; when the saved state holds the
			// index key, nothing is selected here and the index returns through
			// onRestoreInstanceState.
			drawerList.setItemChecked(1, true);
			selectMenuItem(1);
		}
		supportInvalidateOptionsMenu();


	}

	/**
	 * Override on save instance state
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// The key must match the one read in onRestoreInstanceState and checked in onCreate.
		super.onSaveInstanceState(savedInstanceState);
		// Save the current index tag
		savedInstanceState.putInt("Main menu index tag", selectedIndex);
	}

	// Restore state members from saved instance
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The restored index feeds the title lookup in onResume, which runs after restore.
		selectedIndex = savedInstanceState.getInt("Main menu index tag");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Marks the app visible while this screen is in front; onPause resets it to hidden.
		KnuzApp.getVisibilityTracker().setVisible();

		// Receive push chat messages.
		registerReceiver(pushReceiver, new IntentFilter(
				"nl.welnotro.pushnotification.DISPLAY_CHAT"));

		if(getIntent().getExtras() != null){
			String event = getIntent().getExtras().getString("event"); //Check if valid event is given.
			// Only event is removed; other extras such as alert and messageId stay on the intent.
			getIntent().removeExtra("event"); //Handled once, not again on a later resume.

			if(event != null && event.equals("message")){ //Navigate to messages screen.

				// A message event navigates only when OpenMessages equals "OpenMessages"; launches
				// routed from the login screen carry messageId instead and were already handled in
				// onCreate.
				if(getIntent().getExtras().getString("OpenMessages") != null && getIntent().getExtras().getString("OpenMessages").equals("OpenMessages")){
					drawerList.setItemChecked(3, true);
					selectMenuItem(3);
				}

			} else if(event != null && event.equals("wink")){ //Show wink alert.
				// An empty or missing alert text shows no dialog.
				if(!TextUtils.isEmpty(getIntent().getExtras().getString("alert"))){
					String alert = getIntent().getExtras().getString("alert");

					DialogUtils.showAlert(getString(R.string.push_notification_wink_alert_title),
							alert, 
							getString(R.string.push_notification_chat_message_alert_button_close), 
							MainActivity.this);
				}

			}
		}

		supportInvalidateOptionsMenu();
		//Obtain correct title

		if(menuItems.get(selectedIndex).title != null){
			// Entry 0 has a literal title, so it is used directly; the others resolve their
			// resource id, e.g. selectedIndex 3 gives the string for the messages entry.
			currentTitle = menuItems.get(selectedIndex).title;
		} else {
			currentTitle = getResources().getString(menuItems.get(selectedIndex).titleRes);
		}
		//Set correct title to action bar
		getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + currentTitle + "</Font>"));

	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Returning false reports that action bar list navigation is not handled here.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		KnuzApp.getVisibilityTracker().setHidden();

		if (requestManager != null) {
			// Cancels only requests tagged "MainActivityRequest".
			requestManager.cancelRequests("MainActivityRequest");
		}
		com.squareup.picasso.Picasso.with(this).cancelRequest(imageTarget);
		// Must balance the registerReceiver in onResume; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(pushReceiver);
		// Pops the top back-stack entry synchronously while pausing.
		getSupportFragmentManager().popBackStackImmediate();

	}

	/*
	 * (non-Javadoc)
	 * @see nl.welnotro.ui.activities.PushNavigationActivity#showChatAlert(android.content.Intent)
	 */
	@Override
	protected void showChatAlert(Intent intent) {
		//Obtain user details
		String userId = intent.getExtras().getString("userId");
		String username = intent.getExtras().getString("username");
		String alert = intent.getExtras().getString("alert");
		// The Read button opens the chat with the sender's id and name; Close uses a dismiss
		// listener that holds this activity.
		new AlertDialog.Builder(MainActivity.this).setTitle(
				getString(R.string.push_notification_chat_message_alert_title))
				.setMessage(alert).setPositiveButton(
						R.string.push_notification_chat_message_alert_button_read, 
						new MainOpenChatListener(this, userId, username))
						.setNegativeButton(R.string.push_notification_chat_message_alert_button_close, 
								new MainFragmentDismissListener(this)).show();

	}

	/*
	 * (non-Javadoc)
	 * @see nl.welnotro.ui.activities.PushNavigationActivity#showMessageAlert(android.content.Intent)
	 */
	@Override
	protected void showMessageAlert(Intent intent) {
		String alert = intent.getExtras().getString("alert");
		// The alert may carry HTML; converting to plain text keeps markup out of the dialog.
		String message = Html.fromHtml(alert).toString();

		// When the messages screen is already visible, the dialog only informs and the list is
		// reloaded; otherwise it offers to open messages.
		if((messagesFragment != null) && messagesFragment.isAdded() && messagesFragment.isVisible()){
			new AlertDialog.Builder(MainActivity.this)
			.setTitle(R.string.push_notification_message_alert_title)
			.setMessage(message).setCancelable(true)
			.setNeutralButton(R.string.push_notification_chat_message_alert_button_close, 
					new MainCancelListener(this)).show();

			messagesFragment.loadMessages();
		} else {
			new AlertDialog.Builder(MainActivity.this)
			.setTitle(R.string.push_notification_message_alert_title)
			.setMessage(message).setPositiveButton(
					R.string.push_notification_chat_message_alert_button_read,
					new MainOpenMessagesListener(this))
					.setNegativeButton(R.string.push_notification_chat_message_alert_button_close,
							new MainDismissListener(this)).show();

		}
	}

	/*
	 * (non-Javadoc)
	 * @see nl.welnotro.ui.activities.PushNavigationActivity#showWinkAlert(android.content.Intent)
	 */
	@Override
	protected void showWinkAlert(Intent intent) {
		if(!TextUtils.isEmpty(intent.getExtras().getString("alert"))){
			String alert = intent.getExtras().getString("alert");

			DialogUtils.showAlert(getString(R.string.push_notification_wink_alert_title),
					alert, 
					getString(R.string.push_notification_chat_message_alert_button_close), 
					MainActivity.this);
		}
	}

	@Override
	public void onDestroy() {
		// Deactivate progressdialog.
		CustomProgressDialog.dismissProgress();
		// The shared progress dialog is dismissed before super.onDestroy so it does not outlive
		// this window.
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		menu.clear();
		inflater.inflate(R.menu.navigation_drawer_overflow_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The drawer toggle gets the first chance, so a home tap opens or closes the drawer while
		// its indicator is enabled.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		} else {
			switch (item.getItemId()) {
			case android.R.id.home:
				// With the indicator disabled, home acts as Back; both select paths re-enable it.
				if(!drawerToggle.isDrawerIndicatorEnabled()){
					onBackPressed();
					return true;
				} else {
					return false;
				}
			case R.id.menu_item_logout:
				// Logout only happens through MainLogoutListener after confirmation; the negative
				// button just closes the dialog.
				new AlertDialog.Builder(this)
				.setTitle(
						getString(R.string.user_profile_right_button_logout_label))
						.setMessage(
								getString(R.string.profile_logout_question))
								.setPositiveButton(
										R.string.user_profile_right_button_logout_label,
										new MainLogoutListener(this))
										.setNegativeButton(
												R.string.user_profile_cancel_label,
												new MainCloseListener(this)).show();

				return true;
			}
		}
		// Items not handled above go to the framework default.
		return super.onOptionsItemSelected(item);
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		getSupportFragmentManager().popBackStack();
		// On the dashboard Back leaves through the default handling; from any other screen it
		// returns to the dashboard, e.g. Back on messages (3) calls selectMenuItem(1).
		switch(selectedIndex){
		case 1:
			super.onBackPressed();
			break;
		default:
			selectMenuItem(1);
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The title is resolved before the switch; for position 0 the nickname title set in the
		// switch is overwritten below with the same menu title.
		if(menuItems.get(position).title != null){
			currentTitle = menuItems.get(position).title;
		} else {
			currentTitle = getResources().getString(menuItems.get(position).titleRes);
		}

		String userNickname = session.getUserNickname();
		String userId = session.getUserId();

		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = null;

		// update the action bar title
		//Check for profile screen.
		switch (position) {
		// The profile and chat fragments capture the user id and nickname on first creation; later
		// clicks reuse them unchanged.
		case 0: //Profile screen
			getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + userNickname + "</Font>"));
			if (profileFragment == null) {
				profileFragment = UserProfileFragment.newInstance(userId, userNickname);
			}
			fragment = profileFragment;
			break;
		case 1: // Home fragment
			if(homeFragment == null){
				homeFragment = DashboardFragment.newInstance();
			}
			fragment = homeFragment;
			break;
		case 2: // Search criteria fragment
			if(searchFragment == null){
				searchFragment = SearchCriteriaFragment.newInstance();
			}
			fragment = searchFragment;
			break;
		case 3: // Messages fragment
			if(messagesFragment == null){
				messagesFragment = MessagesFragment.newInstance();
			}
			fragment = messagesFragment;
			break;
		case 4: // Favorite users / registrations fragment
			if(favoritesFragment == null){
				favoritesFragment = FavoriteUsersFragment.newInstance();
			}
			fragment = favoritesFragment;
			break;
		case 5: // Chat users fragment
			if(chatFragment == null){
				chatFragment = ChatUserListFragment.newInstance(userId, userNickname);
			}
			fragment = chatFragment;
			break;
		default:
			//Home
			if(homeFragment == null){
				homeFragment = DashboardFragment.newInstance();
			}
			fragment = homeFragment;
			break;
		}

		// Insert the fragment by replacing any existing fragment
		FragmentTransaction ft = fragmentManager.beginTransaction();

		// The fragment is replaced under the tag "Fragment_Tag" and committed without adding to
		// the back stack.
		ft.replace(R.id.main_content_frame, fragment, "Fragment_Tag").commit();

		// update selected item and title, then close the drawer
		selectedIndex = position;

		//Set item checked in menu list.
		drawerList.setItemChecked(position, true);
		// Re-enabling the indicator restores drawer behaviour for the home icon after it was
		// disabled elsewhere.
		drawerToggle.setDrawerIndicatorEnabled(true);

		getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + currentTitle + "</Font>"));


		drawerList.setSelection(position);
		view.setSelected(true);

		supportInvalidateOptionsMenu();

		// Closing the drawer after the swap hides the menu once the new screen is chosen.
		drawerLayout.closeDrawer(drawerView);

	}

	/**
	 * Does the same work as onItemClick without a clicked view, so onCreate, onResume and
	 * onBackPressed can switch screens in code; the position must be within menuItems.
	 */
	void selectMenuItem(int position){
		if(menuItems.get(position).title != null){
			currentTitle = menuItems.get(position).title;
		} else {
			currentTitle = getResources().getString(menuItems.get(position).titleRes);
		}
		FragmentManager fragmentManager = getSupportFragmentManager();

		Fragment fragment = null;


		String userNickname = session.getUserNickname();
		String userId = session.getUserId();

		// update the action bar title
		//Check for profile screen.
		switch (position) {
		// Same position mapping as onItemClick, so the two switches must be changed together.
		case 0: //Profile screen
			getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + userNickname + "</Font>"));
			if (profileFragment == null) {
				profileFragment = UserProfileFragment.newInstance(userId, userNickname);
			}
			fragment = profileFragment;
			break;
		case 1: // Home fragment
			if(homeFragment == null){
				homeFragment = DashboardFragment.newInstance();
			}
			fragment = homeFragment;
			break;
		case 2: // Search criteria fragment
			if(searchFragment == null){
				searchFragment = SearchCriteriaFragment.newInstance();
			}
			fragment = searchFragment;
			break;
		case 3: // Messages fragment
			if(messagesFragment == null){
				messagesFragment = MessagesFragment.newInstance();
			}
			fragment = messagesFragment;
			break;
		case 4: // Favorite users / registrations fragment
			if(favoritesFragment == null){
				favoritesFragment = FavoriteUsersFragment.newInstance();
			}
			fragment = favoritesFragment;
			break;
		case 5: // Chat users fragment
			if(chatFragment == null){
				chatFragment = ChatUserListFragment.newInstance(userId, userNickname);
			}
			fragment = chatFragment;
			break;
		default:
			//Home
			if(homeFragment == null){
				homeFragment = DashboardFragment.newInstance();
			}
			fragment = homeFragment;
			break;
		}

		// update selected item and title, then close the drawer
		selectedIndex = position;

		//Set item checked in menu list.
		drawerList.setItemChecked(position, true);
		drawerToggle.setDrawerIndicatorEnabled(true);

		// Unlike onItemClick this replace gives no fragment tag.
		fragmentManager.beginTransaction().replace(R.id.main_content_frame, fragment).commit();
		getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + currentTitle + "</Font>"));
		supportInvalidateOptionsMenu();
		drawerLayout.closeDrawer(drawerView);

	}
}
