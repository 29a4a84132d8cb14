/*
 * Retrofit response converter that parses the whole body text with Double.valueOf; malformed text
 * throws NumberFormatException, not IOException.
 */
package converter.scalars;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class DoubleResponseBodyConverter implements Converter<ResponseBody, Double> {
    public static final DoubleResponseBodyConverter INSTANCE;
    
    static {
        INSTANCE = new DoubleResponseBodyConverter();
    }
    
    @Override
    public Double convert(final ResponseBody body) throws IOException {
        return Double.valueOf(body.string());
    }
}
