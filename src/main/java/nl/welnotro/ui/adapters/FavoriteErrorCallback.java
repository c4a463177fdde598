package nl.welnotro.ui.adapters;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Error callback used when removing a favorite user failed.
 */
class FavoriteErrorCallback implements Response.ErrorListener {

    final FavoritesAdapter adapter;

    FavoriteErrorCallback(final FavoritesAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Hides the progress first, then shows the alert that getErrorAlert builds.
     */
    @Override
    public void onErrorResponse(final VolleyError error) {
        CustomProgressDialog.hideProgress();
        ErrorAlert alert = adapter.apiClient.getErrorAlert(error);
        DialogUtils.showAlert(alert.title, alert.message, alert.buttonText, adapter.context);
    }
}
