/*
 * Wraps JsonSigner.intercept as an OkHttp interceptor, which sends each request as a signed JSON
 * POST and logs the exchange.
 */
package com.galvafen.teacher.config;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class JsonSignInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        return JsonSigner.intercept(chain);

    }
}
