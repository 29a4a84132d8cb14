/*
 * Retrofit response converter that returns the single character of the body text.
 */
package converter.scalars;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class CharacterResponseBodyConverter implements Converter<ResponseBody, Character> {
    public static final CharacterResponseBodyConverter INSTANCE;
    
    static {
        INSTANCE = new CharacterResponseBodyConverter();
    }
    
    @Override
    public Character convert(final ResponseBody body) throws IOException {
        final String text = body.string();
        // Only a body of exactly one character converts; an empty body or text such as "ab" throws
        // IOException naming the actual length, 0 or 2.
        if (text.length() == 1) {
            return text.charAt(0);
        }
        throw new IOException("Expected body of length 1 for Character conversion but was " + text.length());
    }
}
