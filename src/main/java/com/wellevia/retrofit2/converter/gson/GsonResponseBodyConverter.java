/*
 * Turns a Retrofit response body into a T by streaming its characters through the given
 * TypeAdapter, then requires that the JSON ends there. The body is closed on every path, including
 * when parsing throws.
 */
package com.wellevia.retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import okhttp3.ResponseBody;
import retrofit2.Converter;

import java.io.IOException;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson a;
    private final TypeAdapter<T> b;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.a = gson;
        this.b = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = new JsonReader(value.charStream());
        try {
            T result = b.read(jsonReader);
            // After one value is read, any further token, as in a body of "{}{}", rejects the
            // whole result rather than silently dropping the rest.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // Closing in finally releases the body even when the read or the trailing check
            // throws.
            value.close();
        }
    }
}
