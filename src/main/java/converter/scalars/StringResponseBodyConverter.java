/*
 * Retrofit response converter that returns the whole response body as text, read in full by
 * ResponseBody.string, with no parsing.
 */
package converter.scalars;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class StringResponseBodyConverter implements Converter<ResponseBody, String> {
    public static final StringResponseBodyConverter INSTANCE;
    
    static {
        INSTANCE = new StringResponseBodyConverter();
    }
    
    @Override
    public String convert(final ResponseBody body) throws IOException {
        return body.string();
    }
}
