package com.app.newziyou.dilge;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;

import imageloader.AssetUriLoader;
import imageloader.ByteArrayLoader;
import imageloader.FileByteBufferLoader;

/**
 * Glide module of the app (declared in the manifest as meta-data with the value "GlideModule"):
 * it teaches Glide to load a UrlHolder, the url wrapper ImageLoader hands to Glide. The url is
 * loaded as a Uri, so "file:///android_asset/..." comes from the assets and http(s) from the net.
 */
public class Ludomedilgedocede implements GlideModule {

    /** A url to load; equal urls are the same model, so Glide's caches match them. */
    public static class UrlHolder {
        public final String url;

        public UrlHolder(String url) {
            this.url = url;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof UrlHolder && String.valueOf(url).equals(String.valueOf(((UrlHolder) o).url));
        }

        @Override
        public int hashCode() {
            return String.valueOf(url).hashCode();
        }

        @NonNull
        @Override
        public String toString() {
            return String.valueOf(url);
        }
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // The app's own loaders come first for asset URIs, byte arrays and files.
        registry.prepend(Uri.class, InputStream.class, new AssetUriLoader.AssetStreamFactory(context.getAssets()))
                .prepend(Uri.class, ParcelFileDescriptor.class, new AssetUriLoader.AssetFileDescriptorFactory(context.getAssets()))
                .prepend(byte[].class, ByteBuffer.class, new ByteArrayLoader.ByteArrayBufferFactory())
                .prepend(byte[].class, InputStream.class, new ByteArrayLoader.ByteArrayStreamFactory())
                .prepend(File.class, ByteBuffer.class, new FileByteBufferLoader.FileByteBufferFactory());
        registry.prepend(UrlHolder.class, InputStream.class, new ModelLoaderFactory<UrlHolder, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<UrlHolder, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
                return new UrlHolderLoader(multiFactory.build(Uri.class, InputStream.class));
            }

            @Override
            public void teardown() {
            }
        });
    }

    /** Loads a UrlHolder through Glide's own Uri loaders. */
    public static class UrlHolderLoader implements ModelLoader<UrlHolder, InputStream> {
        public final ModelLoader<Uri, InputStream> uriLoader;

        public UrlHolderLoader(ModelLoader<Uri, InputStream> uriLoader) {
            this.uriLoader = uriLoader;
        }

        @Nullable
        @Override
        public LoadData<InputStream> buildLoadData(@NonNull UrlHolder model, int width, int height, @NonNull Options options) {
            return uriLoader.buildLoadData(Uri.parse(model.url), width, height, options);
        }

        @Override
        public boolean handles(@NonNull UrlHolder model) {
            return model.url != null && uriLoader.handles(Uri.parse(model.url));
        }
    }
}
