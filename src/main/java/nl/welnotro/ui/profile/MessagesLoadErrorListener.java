/*
 * Error listener for loadMessages that ignores the error: it shows no alert and leaves the
 * progress dialog and the list as they are.
 */
package nl.welnotro.ui.profile;

class MessagesLoadErrorListener implements com.android.volley.Response.ErrorListener {

    final MessagesFragment fragment;

    MessagesLoadErrorListener(final MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
    }

}
