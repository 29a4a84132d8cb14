/*
 * Retrofit response converter that parses the whole body text with Float.valueOf; malformed text
 * throws NumberFormatException, not IOException.
 */
package converter.scalars;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class FloatResponseBodyConverter implements Converter<ResponseBody, Float> {
    public static final FloatResponseBodyConverter INSTANCE;
    
    static {
        INSTANCE = new FloatResponseBodyConverter();
    }
    
    @Override
    public Float convert(final ResponseBody body) throws IOException {
        return Float.valueOf(body.string());
    }
}
