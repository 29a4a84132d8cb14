/*
 * Glide model loader that turns a File into a ByteBuffer of its contents. Every File is accepted;
 * the fetcher reads the file through Glide's ByteBufferUtil when loading begins and reports either
 * the buffer or the IOException to the callback, and the factory creates a new loader each time
 * Glide asks.
 */
package imageloader;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import com.bumptech.glide.util.ByteBufferUtil;
import key.ObjectKey;
import com.bumptech.glide.load.Options;

public class FileByteBufferLoader implements ModelLoader<File, ByteBuffer> {
    
    @Override
    public ModelLoader.LoadData<ByteBuffer> buildLoadData(@NonNull File file, int width, int height, @NonNull Options options) {
        // The cache key is built from the File object itself.
        return new ModelLoader.LoadData<>(new ObjectKey(file), new ByteBufferFileFetcher(file));
    }
    
    @Override
    public boolean handles(@NonNull File file) {
        return true;
    }
    
    public static final class ByteBufferFileFetcher implements DataFetcher<ByteBuffer> {
        public final File file;
        
        public ByteBufferFileFetcher(File file) {
            this.file = file;
        }
        
        @Override
        @NonNull
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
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
            // Counts as local data because the file is on the device.
            return DataSource.LOCAL;
        }
        
        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super ByteBuffer> callback) {
            // A read error is not rethrown: it is logged only when the tag is loggable at debug
            // level (3), then passed to onLoadFailed.
            try {
                callback.onDataReady(ByteBufferUtil.fromFile(this.file));
            } catch (IOException e) {
                if (Log.isLoggable("ByteBufferFileLoader", 3)) {
                    Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
                }
                callback.onLoadFailed(e);
            }
        }
    }
    
    public static class FileByteBufferFactory implements ModelLoaderFactory<File, ByteBuffer> {
        
        @Override
        public void teardown() {
        }
        
        @Override
        @NonNull
        public ModelLoader<File, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // The loader keeps no state, so teardown has nothing to release.
            return new FileByteBufferLoader();
        }
    }
}
