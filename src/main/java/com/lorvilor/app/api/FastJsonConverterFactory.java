/*
 * A Retrofit converter factory that passes fastjson the full declared Type. A nested generic such
 * as BaseResponse of a bean therefore parses in one step, with data already typed.
 */
package com.lorvilor.app.api;

import com.alibaba.fastjson.JSON;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads every response body as JSON into the declared type (JSONObject or a bean, generic ones
 * included) and writes every @Body object as JSON.
 */
public final class FastJsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This method never returns null, so Retrofit uses it for every response type, and no
        // converter factory added after it is ever asked.
        return body -> {
            // The body is read fully into a string and then closed in the finally block, even when
            // parsing throws.
            try {
                return JSON.parseObject(body.string(), type);
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The type and annotations are not consulted; every value goes out as UTF-8 JSON bytes.
        return value -> RequestBody.create(JSON_TYPE, JSON.toJSONBytes(value));
    }
}
