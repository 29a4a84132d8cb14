/*
 * Retrofit response converter that parses the body text as a decimal long; non-numeric or
 * out-of-range text throws NumberFormatException.
 */
package converter.scalars;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class LongResponseBodyConverter implements Converter<ResponseBody, Long> {
    public static final LongResponseBodyConverter INSTANCE;
    
    static {
        INSTANCE = new LongResponseBodyConverter();
    }
    
    @Override
    public Long convert(final ResponseBody body) throws IOException {
        return Long.valueOf(body.string());
    }
}
