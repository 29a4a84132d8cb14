/*
 * Glide model loader that serves in-memory byte arrays, either wrapped as a ByteBuffer or as an
 * InputStream. The loader accepts every byte array and builds a ByteArrayFetcher whose
 * ByteArrayDecoder, supplied by the factory, sets both the output class and the conversion, so the
 * two factories differ only in the decoder they plug in.
 */
package imageloader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

import key.ObjectKey;
import com.bumptech.glide.load.Options;

public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
    public final ByteArrayDecoder<Data> decoder;
    
    public ByteArrayLoader(ByteArrayDecoder<Data> decoder) {
        this.decoder = decoder;
    }
    
    @Override
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull byte[] model, int width, int height, @NonNull Options options) {
        // The key wraps the array object itself, and the fetcher holds that same array.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new ByteArrayFetcher(model, this.decoder));
    }
    
    @Override
    public boolean handles(@NonNull byte[] model) {
        // No check is made on the content, so this loader claims every byte array it is asked
        // about.
        return true;
    }
    
    public static class ByteArrayBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {
        
        @Override
        public void teardown() {
        }
        
        @Override
        @NonNull
        public ModelLoader<byte[], ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader(new ByteArrayDecoder<ByteBuffer>() {
                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }
                
                @Override
                public ByteBuffer convert(byte[] model) {
                    // ByteBuffer.wrap shares the array instead of copying it, so the buffer
                    // reflects the bytes as held by the model.
                    return ByteBuffer.wrap(model);
                }
            });
        }
    }
    
    public static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final byte[] bytes;
        public final ByteArrayDecoder<Data> decoder;
        
        public ByteArrayFetcher(byte[] bytes, ByteArrayDecoder<Data> decoder) {
            this.bytes = bytes;
            this.decoder = decoder;
        }
        
        @Override
        @NonNull
        public Class<Data> getDataClass() {
            // The data class comes from the decoder, so one fetcher class serves both output
            // types.
            return this.decoder.getDataClass();
        }
        
        @Override
        public void cleanup() {
        }
        
        @Override
        public void cancel() {
        }
        
        @Override
        @NonNull
        public DataSource getDataSource() {
            // Reported as local data since the bytes are already in memory.
            return DataSource.LOCAL;
        }
        
        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Data> callback) {
            // Converts and delivers synchronously on the calling thread; nothing is left to cancel
            // or release afterwards, which is why cancel and cleanup are empty.
            callback.onDataReady(this.decoder.convert(this.bytes));
        }
    }
    
    /**
     * Pairs the produced type with its conversion from raw bytes.
     */
    public interface ByteArrayDecoder<Data> {
        Class<Data> getDataClass();
        
        Data convert(byte[] bytes);
    }
    
    public static class ByteArrayStreamFactory implements ModelLoaderFactory<byte[], InputStream> {
        
        @Override
        public void teardown() {
        }
        
        @Override
        @NonNull
        public ModelLoader<byte[], InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader(new ByteArrayDecoder<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }
                
                @Override
                public InputStream convert(byte[] model) {
                    // Each load gets a fresh stream over the same array, starting at position
                    // zero.
                    return new ByteArrayInputStream(model);
                }
            });
        }
    }
}
