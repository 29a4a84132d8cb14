/*
 * Retrofit response converter that parses the body text as a decimal short; non-numeric text or a
 * value outside -32768 to 32767 throws NumberFormatException.
 */
package converter.scalars;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class ShortResponseBodyConverter implements Converter<ResponseBody, Short> {
    public static final ShortResponseBodyConverter INSTANCE;
    
    static {
        INSTANCE = new ShortResponseBodyConverter();
    }
    
    @Override
    public Short convert(final ResponseBody body) throws IOException {
        return Short.valueOf(body.string());
    }
}
