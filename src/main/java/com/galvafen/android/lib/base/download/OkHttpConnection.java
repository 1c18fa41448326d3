/*
 * Adapts OkHttp to FileDownloader's connection interface. The Factory builds one OkHttpClient on
 * first use and shares it with every connection it creates. Each connection gathers headers in a
 * Request.Builder, builds the request once and runs it synchronously in execute. The response
 * code, headers and body stream stay readable until ending closes the body and clears state.
 * Response getters called before execute return null or throw IllegalStateException.
 */
package com.galvafen.android.lib.base.download;

import com.galvafen.android.lib.base.log.core.XyLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpConnection implements com.liulishuo.filedownloader.connection.FileDownloadConnection {

    public static class Factory implements com.liulishuo.filedownloader.util.FileDownloadHelper.ConnectionCreator {
        /**
         * Used only to build the shared client, then set to null.
         */
        private OkHttpClient.Builder clientBuilder;
        private OkHttpClient client;

        public Factory() {
        }

        public Factory(OkHttpClient.Builder builder) {
            this.clientBuilder = builder;
        }

        @Override
        public OkHttpConnection create(String url) throws IOException {
            // Double-checked creation gives all connections from this factory one client; the lock
            // is the Factory class, so separate factories share the monitor.
            if (this.client == null) {
                synchronized (Factory.class) {
                    if (this.client == null) {
                        this.client = (this.clientBuilder != null) ? this.clientBuilder.build() : new OkHttpClient();
                        // The builder is dropped once the client exists, so later changes to it
                        // have no effect.
                        this.clientBuilder = null;
                    }
                }
            }
            return new OkHttpConnection(url, this.client);
        }

    }

    private Request.Builder requestBuilder;
    private Request request;
    private Response response;
    private OkHttpClient client;

    public OkHttpConnection(String url, OkHttpClient okHttpClient) {
        // Request.Builder.url throws IllegalArgumentException for a malformed or non-HTTP URL; it
        // is logged and then rethrown to the caller.
        try {
            this.requestBuilder = new Request.Builder().url(url);
            this.client = okHttpClient;
        } catch (Exception e) {
            XyLog.errorThrowable("download-okhttp", e);
            throw e;
        }
    }

    @Override
    public boolean dispatchAddResumeOffset(String tag, long offset) {
        return false;
    }

    /**
     * addHeader keeps duplicates instead of replacing them. Headers only reach the request if they
     * are added before it is built by execute() or getRequestHeaderFields().
     */
    @Override
    public void addHeader(String name, String value) {
        this.requestBuilder.addHeader(name, value);
    }

    @Override
    public String getResponseHeaderField(String name) {
        Response response = this.response;
        if (response == null) {
            return null;
        }
        return response.header(name);
    }

    @Override
    public void execute() throws IOException {
        if (this.request == null) {
            this.request = this.requestBuilder.build();
        }
        // Runs on the calling thread and blocks until the response headers arrive; network
        // failures surface as IOException.
        this.response = this.client.newCall(this.request).execute();
    }

    @Override
    public void ending() {
        Response response = this.response;
        if (response != null && response.body() != null) {
            // Closing the body releases the connection; clearing request lets a later execute
            // rebuild it with newly added headers.
            response.body().close();
        }
        this.request = null;
        this.response = null;
    }

    @Override
    public boolean setRequestMethod(String method) throws ProtocolException {
        // The method is not applied and is always reported as accepted, so requests use the
        // builder's default method, GET.
        return true;
    }

    @Override
    public int getResponseCode() throws IOException {
        Response response = this.response;
        if (response != null) {
            return response.code();
        }
        throw new IllegalStateException("Please invoke #execute first!");
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        Response response = this.response;
        if (response == null) {
            return null;
        }
        return response.headers().toMultimap();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (this.response != null) {
            // The stream stays readable until ending closes the response body.
            return this.response.body().byteStream();
        }
        throw new IllegalStateException("Please invoke #execute first!");
    }

    /**
     * Building here fixes the request, so later addHeader() calls are not sent until ending() runs.
     */
    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        if (this.request == null) {
            this.request = this.requestBuilder.build();
        }
        return this.request.headers().toMultimap();
    }

}
