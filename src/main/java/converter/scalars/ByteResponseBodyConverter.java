/*
 * Retrofit response converter that parses the full body text as a decimal byte; non-numeric text
 * or a value outside -128 to 127 throws NumberFormatException.
 */
package converter.scalars;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class ByteResponseBodyConverter implements Converter<ResponseBody, Byte> {
    public static final ByteResponseBodyConverter INSTANCE;
    
    static {
        INSTANCE = new ByteResponseBodyConverter();
    }
    
    @Override
    public Byte convert(final ResponseBody body) throws IOException {
        return Byte.valueOf(body.string());
    }
}
