package com.wellevia.retrofit2.converter.gson;

import com.wellevia.google.gson.Gson;
import com.wellevia.google.gson.TypeAdapter;
import com.wellevia.google.gson.reflect.TypeToken;
import com.wellevia.okhttp3.RequestBody;
import com.wellevia.okhttp3.ResponseBody;
import com.wellevia.retrofit2.b;
import com.wellevia.retrofit2.k;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory extends b.a {
    /**
     * Uses a default Gson instance; pass a configured one to the other overload to change naming
     * or type handling.
     */
    public static GsonConverterFactory a() {
        return a(new Gson());
    }

    public static GsonConverterFactory a(Gson gson) {
        // Rejects null here so a missing Gson fails when the factory is built rather than on the
        // first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    private final Gson a;

    private GsonConverterFactory(Gson gson) {
        this.a = gson;
    }

    @Override
    public b<ResponseBody, ?> a(Type type, Annotation[] annotations, k retrofit) {
        // The adapter is resolved once, when the converter is created, and reused for every body
        // it converts.
        TypeAdapter<?> adapter = a.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(a, adapter);
    }

    @Override
    public b<?, RequestBody> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, k retrofit) {
        TypeAdapter<?> adapter = a.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(a, adapter);
    }
}
