/*
 * Retrofit request converter that turns any value into a plain-text UTF-8 body through
 * String.valueOf.
 */
package converter.scalars;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public final class ScalarRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * One Object-typed instance serves every scalar type, since String.valueOf handles any value;
     * a null value becomes the text "null".
     */
    public static final ScalarRequestBodyConverter<Object> INSTANCE;
    public static final MediaType MEDIA_TYPE;
    
    static {
        MEDIA_TYPE = MediaType.get("text/plain; charset=UTF-8");
        INSTANCE = new ScalarRequestBodyConverter<Object>();
    }
    
    @Override
    public RequestBody convert(final T t) throws IOException {
        return RequestBody.create(ScalarRequestBodyConverter.MEDIA_TYPE, String.valueOf(t));
    }
}
