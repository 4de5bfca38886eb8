/*
 * Wraps the next converter in Retrofit's chain so that a body whose declared length is zero
 * becomes null instead of a parse failure.
 */
package uni.UNI40CA5F1.service;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * An empty body converts to null; any other body goes on to the next converter.
 */
public class NullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, Object> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        // OkHttp reports an unknown length as -1, so bodies of unknown length still go to the
        // delegate.
        return body -> body.contentLength() == 0 ? null : delegate.convert(body);
    }
}
