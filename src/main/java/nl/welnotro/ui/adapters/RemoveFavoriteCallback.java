/*
 * Handles the server reply to a removal sent by FavoritesAdapter.removeFavorite. It hides the
 * progress dialog, records the row index in the adapter and checks alias_ack with StatusChecker:
 * on success it removes that item from the list and shows a dialog whose OK button runs
 * RemoveSuccessListener, otherwise it shows a failure alert with the server's alias_message.
 */
package nl.welnotro.ui.adapters;

import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.log.Logger;
import nl.welnotro.net.pojo.RemoveFavorite;
import nl.welnotro.net.request.StatusChecker;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Callback used when removing a favorite user.
 */
class RemoveFavoriteCallback implements Response.Listener<RemoveFavorite> {

    final FavoritesAdapter adapter;
    /**
     * The index of the row the removal was requested for, fixed when the request was made.
     */
    final int position;

    RemoveFavoriteCallback(final FavoritesAdapter adapter, final int index) {
        this.adapter = adapter;
        this.position = index;
    }

    @Override
    public void onResponse(final RemoveFavorite response) {
        CustomProgressDialog.hideProgress();
        adapter.deletePosition = position;
        Logger.logDebug("FavoritesAdapter", "deletePosition: " + adapter.deletePosition);
        // The list is redrawn only when the OK button of the success dialog calls
        // setSelectedPosition.
        if (StatusChecker.isSuccess(response.alias_ack)) {
            // List.remove with an int removes by index, so later items shift down by one.
            adapter.items.remove(adapter.deletePosition);
            DialogUtils.showDialog(adapter.context.getString(R.string.favorite_user_list_remove_alert_title_success),
                    response.alias_message,
                    null,
                    adapter.context.getString(R.string.button_ok),
                    new RemoveSuccessListener(this),
                    adapter.context);
        } else {
            DialogUtils.showAlert(adapter.context.getString(R.string.favorite_user_list_remove_alert_title_failure),
                    response.alias_message,
                    adapter.context.getString(R.string.button_ok),
                    adapter.context);
        }
    }
}
