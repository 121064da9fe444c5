/*
 * Checks the converter factory from GsonConverterFactory.a() inside a real Retrofit. A request
 * body is written as compact UTF-8 JSON and a response body is read back into the object. Any
 * content after the first JSON document makes the read fail with IOException.
 */
package com.wellevia.retrofit2.converter.gson;

import static org.junit.Assert.assertEquals;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.annotation.Annotation;

@RunWith(RobolectricTestRunner.class)
public class GsonConverterFactoryTest {
    static class Role {
        String name;
        int level;
    }

    /**
     * The base URL is only needed to build Retrofit; no request is ever sent, because the
     * converters are taken from it directly.
     */
    private final Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/")
            .addConverterFactory(GsonConverterFactory.a()).build();

    @Test
    public void bodiesAreWrittenAndReadAsJson() throws IOException {
        Role role = new Role();
        role.name = "knight";
        role.level = 3;
        Converter<Role, RequestBody> out = retrofit.requestBodyConverter(Role.class, new Annotation[0], new Annotation[0]);
        RequestBody body = out.convert(role);
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        // The expected text fixes name before level and no whitespace, so a Gson setup that
        // reorders fields or pretty-prints would fail here.
        assertEquals("{\"name\":\"knight\",\"level\":3}", buffer.readUtf8());

        Converter<ResponseBody, Role> in = retrofit.responseBodyConverter(Role.class, new Annotation[0]);
        Role read = in.convert(ResponseBody.create(MediaType.get("application/json"), "{\"name\":\"mage\",\"level\":9}"));
        assertEquals("mage", read.name);
        assertEquals(9, read.level);
    }

    @Test(expected = IOException.class)
    public void contentAfterTheDocumentIsAnError() throws IOException {
        Converter<ResponseBody, Role> in = retrofit.responseBodyConverter(Role.class, new Annotation[0]);
        // "{}" on its own would parse; the second document after it must be rejected rather than
        // silently ignored.
        in.convert(ResponseBody.create(MediaType.get("application/json"), "{}{}"));
    }
}
