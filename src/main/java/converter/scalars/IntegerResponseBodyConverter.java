/*
 * Retrofit response converter that parses the body text as a decimal int; text beyond the int
 * range, such as 2147483648, throws NumberFormatException.
 */
package converter.scalars;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class IntegerResponseBodyConverter implements Converter<ResponseBody, Integer> {
    public static final IntegerResponseBodyConverter INSTANCE;
    
    static {
        INSTANCE = new IntegerResponseBodyConverter();
    }
    
    @Override
    public Integer convert(final ResponseBody body) throws IOException {
        return Integer.valueOf(body.string());
    }
}
