/*
 * Plugs Gson into Retrofit. The static factories build one factory around a single Gson instance.
 * For each body type Retrofit asks about, the factory returns a converter that shares that
 * instance and the TypeAdapter Gson resolves for the type. Response bodies go to
 * GsonResponseBodyConverter and request bodies go to GsonRequestBodyConverter.
 */
package com.wellevia.retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory extends Converter.Factory {
    public static GsonConverterFactory a() {
        return a(new Gson());
    }

    public static GsonConverterFactory a(Gson gson) {
        // Rejecting null here means the converters built later never need to check the Gson they
        // hold.
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    private final Gson a;

    private GsonConverterFactory(Gson gson) {
        this.a = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is resolved once, when Retrofit creates the converter, not on each call, so
        // any error Gson raises for the type surfaces at that point.
        TypeAdapter<?> adapter = a.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(a, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = a.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(a, adapter);
    }
}
