package nl.welnotro.ui.adapters;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.request.RequestSettings;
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
     * Hides the progress first. The title, message and buttonText of the returned settings fill the
     * alert's arguments in that order.
     */
    @Override
    public void onErrorResponse(final VolleyError error) {
        CustomProgressDialog.hideProgress();
        RequestSettings requestInfo = adapter.apiClient.getErrorAlert(error);
        DialogUtils.showAlert(requestInfo.title, requestInfo.message, requestInfo.buttonText, adapter.context);
    }
}
