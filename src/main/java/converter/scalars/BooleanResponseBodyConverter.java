/*
 * Retrofit response converter that reads the whole body as text and parses it with
 * Boolean.valueOf, so any text other than "true", ignoring case, yields false.
 */
package converter.scalars;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class BooleanResponseBodyConverter implements Converter<ResponseBody, Boolean> {
    public static final BooleanResponseBodyConverter INSTANCE;
    
    static {
        INSTANCE = new BooleanResponseBodyConverter();
    }
    
    @Override
    public Boolean convert(final ResponseBody body) throws IOException {
        return Boolean.valueOf(body.string());
    }
}
