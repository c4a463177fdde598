/*
 * Volley request whose body comes from a RequestConfig and whose reply JSON Gson parses into
 * responseType. The constructor takes the method, URL, cache flag and timeout from the config.
 * Volley then calls getHeaders and getBody to send, parseNetworkResponse on a worker thread to
 * decode, and deliverResponse to hand the result to the listener. getHeaders calls getBody itself,
 * so the body is built twice per send.
 */
package nl.welnotro.net.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.valraro.framework.request.RequestConfig;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;

public class JsonFormRequest<T> extends Request<T> {

    /**
     * One Gson instance per request, used by parseNetworkResponse.
     */
    private final Gson gson = new Gson();

    private final RequestConfig config;
    private final Type responseType;
    private final Response.Listener<T> listener;

    private final Locale locale;

    public JsonFormRequest(RequestConfig config, Type responseType, final Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        super(config.method, config.getUrl(), errorListener);

        locale = Locale.ENGLISH;

        this.config = config;
        this.responseType = responseType;
        this.listener = listener;

        // Caching and retry policy (timeout, one retry, no backoff growth)
        setShouldCache(!config.noCache);

        // DefaultRetryPolicy reads its first argument as milliseconds.
        setRetryPolicy(new DefaultRetryPolicy(config.timeout, 1, 1f));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Only a length header is sent. It is computed from the same body that getBody() returns.
        Map<String, String> headers = new HashMap<String, String>();

        byte[] body = getBody();
        // A request without a body sends Content-Length 0.
        headers.put("Content-Length", String.valueOf(body == null ? 0 : body.length));

        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {

        byte[] body;
        // Params take priority: a non-empty params list wins over config.body, while an empty list
        // falls through to body.
        if (config.params != null && config.params.size()>0) {
            try {
                // The params are form-encoded with the charset name from getParamsEncoding(), and the bytes use
                // that same charset, so the text and its bytes agree.
                String payload = URLEncodedUtils.format(config.params, getParamsEncoding());
                body = payload.getBytes(getParamsEncoding());
            } catch (UnsupportedEncodingException uee) {

                // Wrapped as unchecked because getBody may only declare AuthFailureError.
                throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), uee);
            }
        } else if (config.body != null) {
            // getBytes() with no argument encodes in the platform default charset.
            body = config.body.getBytes();
        } else {
            // With neither params nor body, Volley's default encodes getParams(), which returns
            // null here, so the body is null and the header says 0.
            body = super.getBody();
        }

        return body;
    }

    @Override
    protected void deliverResponse(T response) {
        // Runs on the queue's delivery thread after a successful parse.
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // UTF-8 applies when the reply has no Content-Type header or the header has no
            // charset.
            String charset = "UTF-8";
            if (response.headers.containsKey("Content-Type")) {
                String contentType = response.headers.get("Content-Type");
                // Only a Content-Type that mentions charset= is passed to HttpHeaderParser.parseCharset. Otherwise
                // UTF-8 stays.
                if (contentType.toLowerCase(locale).contains("charset=")) {
                    charset = com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers);
                }
            }

            // An unknown charset name throws UnsupportedEncodingException, which becomes a
            // ParseError.
            String json = new String(response.data, charset);
            // parseCacheHeaders builds the cache entry that Volley stores when caching is on.
            return Response.success(gson.fromJson(json, responseType), com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            // Malformed JSON also becomes a ParseError and goes to the error listener.
            return Response.error(new ParseError(e));
        }
    }

}
