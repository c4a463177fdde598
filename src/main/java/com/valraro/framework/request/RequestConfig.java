/*
 * Carries the settings of one request: method, cache flag, timeout, form parameters or a raw body,
 * and the two parts of the URL. Only baseUrl and path are fixed at construction.
 * RequestConfigBuilder assigns the public fields afterwards, and request code reads them directly.
 */
package com.valraro.framework.request;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * Settings of one request, made by {@link RequestConfigBuilder}. The fields are read directly by
 * the request classes.
 */
public class RequestConfig {

    /**
     * Volley method code, e.g. 1 for POST.
     */
    public int method;

    /**
     * True by default, so responses are not cached: requests sharing one URL differ only in their
     * body.
     */
    public boolean noCache = true;

    /**
     * Timeout in milliseconds.
     */
    public int timeout;

    /**
     * Form parameters in the order they were added; blank and null values included.
     */
    public List<NameValuePair> params;

    /**
     * Raw body, used only when there are no params.
     */
    public String body;

    private final String baseUrl;

    private final String path;

    /**
     * Package-private, so configs can only be created from inside this package, as
     * RequestConfigBuilder does.
     */
    RequestConfig(final String baseUrl, final String path) {
        this.baseUrl = baseUrl;
        this.path = path;
    }

    /**
     * The base URL and the path joined as they are, e.g. "https://host/" + "api.php?action=x".
     */
    public String getUrl() {
        // No slash is added or removed, so a base without a trailing slash needs a path that
        // begins with one.
        return this.baseUrl + this.path;
    }
}
