package pk.fenvinia.irmnch.irmnch_otpapp.rest;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Turns an empty response body into null instead of letting the next converter (Gson) fail on
 * it. Any other body goes to the converter registered after this factory.
 */
public class NullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // exhausted() only buffers, so a non-empty body still reaches the delegate whole;
                // it also catches an empty body sent without a Content-Length.
                if (body.contentLength() == 0 || body.source().exhausted()) {
                    return null;
                }
                return delegate.convert(body);
            }
        };
    }
}
