/*
 * Collects a request's fixed base URL, method and path, plus a growing parameter list and a
 * timeout, and build copies them into a new RequestConfig. Each setter returns the builder, so
 * calls can be chained in any order. build can be called more than once: each call gets its own
 * copy of the list, so parameters added later never reach a config that was already built.
 */
package com.valraro.framework.request;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a {@link RequestConfig}. Parameters are kept in the order they are added and are never
 * filtered.
 */
public class RequestConfigBuilder {

    private final String baseUrl;

    private final int method;

    private final String path;

    private final List<NameValuePair> params = new ArrayList<NameValuePair>();

    /**
     * Stays 0 unless setTimeout is called; build passes it on unchanged.
     */
    private int timeout;

    public RequestConfigBuilder(final String baseUrl, final int method, final String path) {
        this.baseUrl = baseUrl;
        this.method = method;
        this.path = path;
    }

    /**
     * The value may be null or blank; it is added as given.
     */
    public RequestConfigBuilder addParam(final String name, final String value) {
        // Duplicate names are kept as separate pairs, in the order they were added.
        this.params.add(new BasicNameValuePair(name, value));
        return this;
    }

    /**
     * Copies the given parameters, so later additions never change the caller's list.
     */
    public RequestConfigBuilder addParams(final List<NameValuePair> params) {
        // A null list makes addAll throw before anything is added.
        this.params.addAll(params);
        return this;
    }

    public RequestConfigBuilder setTimeout(final int timeout) {
        this.timeout = timeout;
        return this;
    }

    public RequestConfig build() {
        RequestConfig config = new RequestConfig(this.baseUrl, this.path);
        config.method = this.method;
        config.timeout = this.timeout;
        // Copying the list here keeps the builder's later additions out of this config.
        config.params = new ArrayList<NameValuePair>(this.params);
        return config;
    }
}
