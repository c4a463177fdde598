/*
 * Shows a list of users from the statistics request for the profile whose id comes in the
 * "user_id" extra. Each onResume registers the push receiver and calls loadStatistics, which shows
 * a progress dialog and sends getUserStatistics under REQUEST_TAG. showUsers puts the returned
 * users into a StatisticsAdapter and attaches the item click listener. onPause unregisters the
 * receiver and cancels requests with that tag. Chat, message and wink pushes open dialogs whose
 * buttons go to separate listener classes.
 */
package nl.welnotro.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valraro.framework.core.dialog.DialogUtils;

import java.util.List;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.log.Logger;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.User;
import nl.welnotro.ui.adapters.StatisticsAdapter;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.util.PreferenceStore;

public class KnuzUserProfileStatisticsActivity extends PushNavigationActivity {

    private PreferenceStore session;
    ApiClient apiClient;
    ListView usersList;
    TextView emptyText;
    private String userId;
    private static String TAG = "KnuzUserProfileStatisticsActivity";
    /**
     * loadStatistics sends the request under this tag and onPause cancels by it, so both must use
     * this field.
     */
    private static String REQUEST_TAG = "KnuzUserProfileStatisticsActivity_request";
    /**
     * Built at field initialisation with this activity passed in; showUsers attaches it to the
     * list.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new UserStatisticsItemClickListener(this);

    /** Called when the activity is first created. */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_statistics_layout);
        apiClient = KnuzApp.getRequestManager();
        session = KnuzApp.getPreferences();
        bindViews();
        // The extras must be read before loadStatistics, which sends userId with the request.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("user_id");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // ActionBar background
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_header));
        // The title is always the app name, since this screen receives no user name.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">Knuz</Font>"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registerReceiver call in onResume.
        unregisterReceiver(pushReceiver);
        if (apiClient != null) {
            apiClient.cancelRequests(REQUEST_TAG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(pushReceiver, new IntentFilter("nl.welnotro.pushnotification.DISPLAY_CHAT"));
        // The list is requested on every resume, as onPause cancels the request by REQUEST_TAG.
        loadStatistics();
    }

    private void bindViews() {
        usersList = (ListView) findViewById(R.id.blocked_user_profile_listview);
        emptyText = (TextView) findViewById(R.id.common_textview_no_user_text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                result = true;
                break;
            default:
                Logger.logError(TAG, "Unhandled options menu item ");
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void loadStatistics() {
        UserStatisticsResponseListener responseListener = new UserStatisticsResponseListener(this);
        UserStatisticsErrorListener errorListener = new UserStatisticsErrorListener(this);
        CustomProgressDialog.showProgress(this, false,
                getString(R.string.dashboard_progressbar_message));
        // userId is null here when the intent carried no extras.
        apiClient.getUserStatistics(REQUEST_TAG, responseListener, errorListener, userId);
    }

    void showUsers(List<User> result) {
        // Each call builds a new adapter from the result list, so a later load replaces the shown
        // rows instead of appending to them.
        StatisticsAdapter adapter = new StatisticsAdapter(this, result);
        adapter.setItems(result);
        usersList.setAdapter(adapter);
        usersList.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void showChatAlert(final Intent intent) {
        // Push extras use "userId" and "username"; the chat listener receives the push sender.
        final String userId = intent.getExtras().getString("userId");
        final String userName = intent.getExtras().getString("username");
        final String alert = intent.getExtras().getString("alert");
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.push_notification_chat_message_alert_title))
                .setMessage(alert)
                .setPositiveButton(R.string.push_notification_chat_message_alert_button_read,
                        new UserStatisticsOpenChatListener(this, userId, userName))
                .setNegativeButton(R.string.push_notification_chat_message_alert_button_close,
                        new UserStatisticsDismissListener(this)).show();
    }

    @Override
    protected void showMessageAlert(final Intent intent) {
        // The HTML alert is parsed and flattened to plain text for the dialog.
        final Spanned alert = Html.fromHtml(intent.getExtras().getString("alert"));
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.push_notification_message_alert_title)
                .setMessage(alert.toString())
                .setPositiveButton(R.string.push_notification_chat_message_alert_button_read,
                        new UserStatisticsOpenMessagesListener(this))
                .setNegativeButton(R.string.push_notification_chat_message_alert_button_close,
                        new UserStatisticsCancelListener(this)).show();
    }

    @Override
    protected void showWinkAlert(final Intent intent) {
        // A missing or empty alert shows no dialog.
        if (!TextUtils.isEmpty(intent.getExtras().getString("alert"))) {
            final String alert = intent.getExtras().getString("alert");
            DialogUtils.showAlert(getString(R.string.push_notification_wink_alert_title), alert,
                    getString(R.string.push_notification_chat_message_alert_button_close), this);
        }
    }
}
