/*
 * Turns a response body into an object: it reads the whole body into a String, then parses that
 * string with the TypeAdapter given at construction.
 */
package com.galvafen.teacher.network.converter;

import androidx.annotation.NonNull;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(@NonNull ResponseBody value) throws IOException {
        // The full body is held in memory as one string before parsing starts, so a large response
        // costs its full size at once.
        String body = value.string();
        return adapter.fromJson(body);
    }
}
