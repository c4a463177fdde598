package nl.welnotro.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.SearchProfileRequest;
import nl.welnotro.net.pojo.SearchProfileResponse;
import nl.welnotro.ui.profile.ProfileSearchFragment;
import nl.welnotro.util.PreferenceStore;

/**
 * Shows search results in a ProfileSearchFragment, built from the request and response passed as
 * Gson JSON extras.
 */
public class SearchResultActivity extends PushNavigationActivity implements View.OnClickListener {

	private ProfileSearchFragment resultsFragment;
	private ApiClient api;
	private PreferenceStore profile;
	private SearchProfileResponse response;
	private SearchProfileRequest request;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		this.api = KnuzApp.getRequestManager();
		this.profile = KnuzApp.getPreferences();
		Bundle bundle = getIntent().getExtras();
		
		if (bundle!=null){	
			String json = bundle.getString("search_response");
			// Without extras, response and request both stay null, and the fragment is created
			// with null values.
			response = (new Gson()).fromJson(json, SearchProfileResponse.class);
			String reqjson = bundle.getString("search_request");
			request = (new Gson()).fromJson(reqjson, SearchProfileRequest.class);
		}
		
		ActionBar actionBar = getSupportActionBar();
		
		actionBar.setDisplayHomeAsUpEnabled(true);

		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_header));
		actionBar.setTitle(Html
				.fromHtml("<font color=\"#FFFFFF\">"+getResources().getString(R.string.search_criteria_header_title)+"</Font>"));

		this.showResultsFragment();
	}
	
	@Override
	public void onPause(){
		super.onPause();
	    // The data store is paused here and resumed in onResume, in step with the activity
	    // lifecycle.
	    KnuzApp.getLocationHelper().stopUpdates();
		if (api != null)
			api.cancelRequests("SearchResultActivity_request");
		
		// Pairs with registerReceiver in onResume.
		unregisterReceiver(pushReceiver);
	}
	
    @Override
    protected void showChatAlert(Intent intent){

 		String userId = intent.getExtras().getString("userId");
		String userName = intent.getExtras().getString("username");
	 	String alertMessage = intent.getExtras().getString("alert");

		AlertDialog.Builder builder = new AlertDialog.Builder(this)
			.setTitle(getString(R.string.push_notification_chat_message_alert_title))
			.setMessage(alertMessage)
			.setPositiveButton(R.string.push_notification_chat_message_alert_button_read, new SearchResultChatListener(SearchResultActivity.this, userId, userName))
			.setNegativeButton(R.string.push_notification_chat_message_alert_button_close, new SearchResultDismissListener(SearchResultActivity.this));

		// Create the AlertDialog
        builder.show();

    }

    @Override
    protected void showMessageAlert(Intent intent){

		String alertMessage = Html.fromHtml(intent.getExtras().getString("alert")).toString();

		// Create the AlertDialog
		new AlertDialog.Builder(SearchResultActivity.this)
			.setTitle(R.string.push_notification_message_alert_title)
			.setMessage(alertMessage)
			.setPositiveButton(R.string.push_notification_chat_message_alert_button_read, new SearchResultMessagesListener(SearchResultActivity.this))
			.setNegativeButton(R.string.push_notification_chat_message_alert_button_close, new SearchResultCancelListener(SearchResultActivity.this))
			.show();
    }
    
    @Override
    public void onNewIntent(Intent intent){
	    // The fragment is replaced only when both extras are present and both parse to non-null
	    // objects. Otherwise the current results stay.
	    if(intent.getExtras()!=null && intent.getExtras().containsKey("search_request")){
			if(intent.getExtras().containsKey("search_response")) {
		        String json = intent.getExtras().getString("search_response");
		        response = (new Gson()).fromJson(json, SearchProfileResponse.class);
		        String reqjson = intent.getExtras().getString("search_request");
		        request = (new Gson()).fromJson(reqjson, SearchProfileRequest.class);
		        if(response != null && request!=null){
		        	this.replaceFragment();
		        }   
			}
	    }
    }
    
	@Override
	public void onResume(){
		super.onResume();	
		KnuzApp.getLocationHelper().startUpdates();
		registerReceiver(pushReceiver, new IntentFilter("nl.welnotro.pushnotification.DISPLAY_CHAT"));
	}
    
    @Override
    protected void showWinkAlert(Intent intent){
    	if(!TextUtils.isEmpty(intent.getExtras().getString("alert"))){

				String alertMessage = intent.getExtras().getString("alert");

				com.valraro.framework.core.dialog.DialogUtils.showAlert(getString(R.string.push_notification_wink_alert_title),
						alertMessage.toString(),
						getString(R.string.push_notification_chat_message_alert_button_close),
						SearchResultActivity.this);
		}
    }
    
	@Override
	public void onClick(View v) {
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
			case android.R.id.home:
				// navigateUpFromSameTask needs a parent activity declared for this activity.
				NavUtils.navigateUpFromSameTask(this);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
		
	}

	/**
	 * A new fragment is made from the current response and request on every call.
	 */
	private void replaceFragment(){
		FragmentManager fragmentManager = getSupportFragmentManager();
	    	resultsFragment = ProfileSearchFragment.newInstance(response, request);

	    ProfileSearchFragment fragment = resultsFragment;

		fragmentManager
			.beginTransaction()
			.replace(R.id.main_content_frame, fragment)
			.commit();
	}
	
	/**
	 * Shows search Results fragment
	 */
	private void showResultsFragment() {
		
		// Called once from onCreate, after response and request have been read from the extras.
		FragmentManager fragmentManager = getSupportFragmentManager();
	    if(resultsFragment == null)
	    	resultsFragment = ProfileSearchFragment.newInstance(response, request);

	    ProfileSearchFragment fragment = resultsFragment;

		fragmentManager
			.beginTransaction()
			.replace(R.id.main_content_frame, fragment)
			.commit();
		
	}
}
