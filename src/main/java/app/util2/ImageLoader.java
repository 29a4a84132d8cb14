package app.util2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.app.newziyou.R;
import com.app.newziyou.dilge.Ludomedilgedocede;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.model.base.BaseApp;
import com.cylalio.aebn.SyviNexSources;

import app.asset.EncryptedAssetLoader;
import app.asset.TimestampStore;
import syvinex.SyviNexPaths;
import app.lanrerel.SyviNexManager;

import java.io.File;
import java.util.Objects;

public class ImageLoader {

    /**
     * path must be non-null. A path listed in SyviNexSources is first mapped through
     * SyviNexPaths.getAssetUrl. Asset paths then keep their prefix but have their name resolved,
     * and all other paths become a CDN URL named by an encrypted key. The result is wrapped in a
     * UrlHolder for Glide.
     */
    public static Ludomedilgedocede.UrlHolder buildImageUrl(String path) {
        Log.d("path", path);
        // The list is one comma-separated string, and the path is matched with a comma on each
        // side, so "a" does not match an entry "ab"; an entry matches only when commas surround it
        // in that string.
        if (SyviNexSources.syviNexSources.contains("," + path + ",")) {
            path = SyviNexPaths.getAssetUrl(path);
        }
        String url;
        if (path.contains("file:///android_asset/")) {
            String assetPath = path.replace("file:///android_asset/", "");
            assetPath = EncryptedAssetLoader.getInstance().resolveAssetName(assetPath);
            url = "file:///android_asset/" + assetPath;
        } else {
            // replace removes every ".png" in the path, not only a trailing one; for example,
            // "cat.png" becomes "cat", is encrypted with the URL key, and gets ".png" appended
            // again below.
            String fileName = path.replace(".png", "");
            // Throws NullPointerException if the manager instance is null, before any key is
            // built.
            Objects.requireNonNull(SyviNexManager.getInstance());
            String urlKey = EncryptedAssetLoader.getInstance().getUrlKey();
            String encryptedFileName = EncryptedAssetLoader.getInstance().buildKey(fileName, urlKey);
            url = "https://cdn.example/free_color/SyviNex/" + encryptedFileName + ".png";

        }
        Log.e("path", url);
        return new Ludomedilgedocede.UrlHolder(url);
    }

    /**
     * Null or empty paths are ignored, so the view keeps whatever it showed before. With no
     * transformation passed, loadImageInternal applies CenterCrop alone, at the source size.
     */
    public static void loadImage(ImageView imageView, String path) {
        if (!TextUtils.isEmpty(path)) {
            loadImageInternal(imageView, path, null, null, null);
        }
    }

    /**
     * CenterCrop is passed as the extra transformation, so FitCenter followed by CenterCrop is
     * applied and the result is scaled to width by height when both are given.
     */
    public static void loadImageSized(ImageView imageView, String path, Integer width, Integer height) {
        if (!TextUtils.isEmpty(path)) {
            loadImageInternal(imageView, path, width, height, new CenterCrop());
        }
    }

    /**
     * With a transformation, both it and the FitCenter one are applied; without one, only CenterCrop is.
     * The asset check comes first, so an asset path that contains the package name still has its
     * name resolved.
     */
    public static void loadImageInternal(ImageView imageView, String path, Integer width, Integer height, BitmapTransformation transformation) {
        Activity context = BaseApp.getActivity();
        // Glide is never started for an activity that is missing or finishing.
        if (context == null || context.isFinishing()) {
            return;
        }
        RequestOptions options = new RequestOptions();
        if (transformation != null) {
            options.transform(new FitCenter(), transformation);
        } else {
            options.transform(new CenterCrop());
        }
        // The override applies only when both sizes are given; a single dimension is ignored.
        if (width != null && height != null) {
            options.override(width, height);
        }
        options.placeholder(R.drawable.zx1112303710);
        // Asset loads get HIGH priority, and only this branch rewrites the asset name.
        if (path.contains("file:///android_asset/")) {
            options.priority(Priority.HIGH);
            String assetPath = path.replace("file:///android_asset/", "");
            assetPath = EncryptedAssetLoader.getInstance().resolveAssetName(assetPath);
            assetPath = "file:///android_asset/" + assetPath;
            Ludomedilgedocede.UrlHolder urlHolder = new Ludomedilgedocede.UrlHolder(assetPath);
            Glide.with(context).load(urlHolder).apply(options).error(R.mipmap.zx01786205143).into(imageView);
        } else if (path.contains(BaseApp.getActivity().getPackageName())) {
            Glide.with(context).load(path).apply(options).error(R.mipmap.zx01786205143).into(imageView);
        } else {
            // Remaining paths are wrapped as they are, without going through buildImageUrl.
            Ludomedilgedocede.UrlHolder urlHolder = new Ludomedilgedocede.UrlHolder(path);
            Glide.with(context).load(urlHolder).apply(options).error(R.mipmap.zx01786205143).into(imageView);
        }
    }

    /**
     * Same as loadImageFlagged with flag false.
     */
    public static void loadImageFromSource(String path, ImageView imageView, Integer width, Integer height) {
        loadImageWithOptions(path, imageView, width, height, false, new CenterCrop());
    }

    public static void loadImageFlagged(String path, ImageView imageView, Integer width, Integer height, boolean flag) {
        loadImageWithOptions(path, imageView, width, height, flag, new CenterCrop());
    }

    /**
     * The given transforms replace any default rather than adding to it. Paths that do not contain
     * the package name are rebuilt by buildImageUrl, so this method suits CDN images, unlike
     * loadImageInternal.
     */
    public static void loadImageWithOptions(String path, ImageView imageView, Integer width, Integer height, boolean flag, BitmapTransformation... extraTransforms) {
        Activity context = BaseApp.getActivity();
        if (context == null || context.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // This placeholder differs from the one in loadImageInternal.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.zx01008101077);
        if (width != null && height != null) {
            options.override(width, height);
        }
        if (extraTransforms != null) {
            options.transform(extraTransforms);
        }
        try {
            // Clearing the view's previous request happens only when both the remote
            // glideClearView switch and the caller's flag are on. The remote switch is read first,
            // so it is cached even when the flag is false. Any exception while clearing is
            // swallowed so the load still proceeds.
            if (RemoteConfig.isGlideClearView() && flag) {
                Glide.with(context).clear(imageView);
            }
        } catch (Exception e) {
        }
        if (path.contains(BaseApp.getActivity().getPackageName())) {
            Glide.with(context).load(path).apply(options).error(R.mipmap.zx01786205143).into(imageView);
        } else {
            Ludomedilgedocede.UrlHolder urlHolder = buildImageUrl(path);
            Glide.with(context).load(urlHolder).apply(options).error(R.mipmap.zx01786205143).into(imageView);
        }
    }

    public static void loadImageOptions(String path, ImageView imageView, Integer width, Integer height, BitmapTransformation... extraTransforms) {
        // A null or empty varargs array is replaced by a single CenterCrop, so a transformation is
        // applied every time a load goes ahead.
        if (extraTransforms == null || extraTransforms.length == 0) {
            extraTransforms = new BitmapTransformation[]{new CenterCrop()};
        }
        loadImageWithOptions(path, imageView, width, height, false, extraTransforms);
    }

    public static void loadAssetImage(ImageView imageView, String path, Integer width, Integer height) {
        loadAssetImageWithOptions(imageView, path, width, height, null, new CenterCrop());
    }

    /**
     * Bare names are treated as assets. Disk caching is off, so every load reads the source again.
     * Any placeholderRes given replaces the default.
     */
    public static void loadAssetImageWithOptions(ImageView imageView, String path, Integer width, Integer height, Integer placeholderRes, BitmapTransformation... transforms) {
        Activity context = BaseApp.getActivity();
        if (context == null || context.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!path.contains(BaseApp.getActivity().getPackageName()) && !path.contains("file:///android_asset/")) {
            path = "file:///android_asset/" + path;
        }
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        if (placeholderRes != null) {
            options.placeholder(placeholderRes);
        } else {
            options.placeholder(R.drawable.zx01008101077);
        }
        if (width != null && height != null) {
            options.override(width, height);
        }
        Glide.with(context).load(path).apply(options).error(R.mipmap.zx01786205143).into(imageView);
    }

    public static void loadImageDefault(ImageView imageView, String path) {
        loadImageVariant(imageView, path, null, null, new CenterCrop());
    }

    public static void loadImageSizedDefault(ImageView imageView, String path, Integer width, Integer height) {
        loadImageVariant(imageView, path, width, height, new CenterCrop());
    }

    /**
     * Like loadAssetImageWithOptions, bare names get the asset prefix, but disk caching stays at
     * Glide's default and the given transforms are applied.
     */
    public static void loadImageWithPriority(ImageView imageView, String path, Integer width, Integer height, Integer placeholderRes, BitmapTransformation... transforms) {
        Activity context = BaseApp.getActivity();
        if (context == null || context.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        RequestOptions options = new RequestOptions().dontAnimate().priority(Priority.HIGH);
        if (transforms != null) {
            options.transform(transforms);
        }
        if (width != null && height != null) {
            options.override(width, height);
        }
        if (placeholderRes != null) {
            options.placeholder(placeholderRes);
        } else {
            options.placeholder(R.drawable.zx01008101077);
        }
        if (!path.contains(BaseApp.getActivity().getPackageName()) && !path.contains("file:///android_asset/")) {
            path = "file:///android_asset/" + path;
        }
        Glide.with(context).load(path).apply(options).error(R.mipmap.zx01786205143).into(imageView);
    }

    /**
     * Passes no placeholder, so the default placeholder is used.
     */
    public static void loadImageVariant(ImageView imageView, String path, Integer width, Integer height, BitmapTransformation... transforms) {
        loadImageWithPriority(imageView, path, width, height, null, transforms);
    }

    /**
     * Bypasses both the memory cache and the disk cache, so each call decodes the asset or file
     * again.
     */
    public static void loadImageNoTransition(ImageView imageView, String path, Integer width, Integer height, Integer placeholderRes, BitmapTransformation... transforms) {
        Activity context = BaseApp.getActivity();
        if (context == null || context.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .priority(Priority.HIGH)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        if (transforms != null) {
            options.transform(transforms);
        }
        if (width != null && height != null) {
            options.override(width, height);
        }
        if (placeholderRes != null) {
            options.placeholder(placeholderRes);
        } else {
            options.placeholder(R.drawable.zx01008101077);
        }
        if (!path.contains(BaseApp.getActivity().getPackageName()) && !path.contains("file:///android_asset/")) {
            path = "file:///android_asset/" + path;
        }
        Glide.with(context).load(path).apply(options).error(R.mipmap.zx01786205143).into(imageView);
    }

    /**
     * Always passes the default placeholder explicitly, whatever the size.
     */
    public static void loadFileImage(ImageView imageView, File file, Integer width, Integer height) {
        loadFileImageSized(imageView, file, width, height, R.drawable.zx01008101077);
    }

    public static void loadFileImageSized(ImageView imageView, File file, Integer width, Integer height, Integer placeholderRes) {
        loadFileImageWithOptions(imageView, file, width, height, placeholderRes, new CenterCrop());
    }

    /**
     * No activity or path checks are made here; file must be non-null for the cache signature.
     */
    public static void loadFileImageWithOptions(ImageView imageView, File file, Integer width, Integer height, Integer placeholderRes, BitmapTransformation... transforms) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        if (transforms != null) {
            options.transform(transforms);
        }
        // The size only decides the placeholder in this method: with no placeholderRes, the
        // default is used only when a dimension is missing. For example, width 100 with height
        // null gets the default, while 100 by 200 gets no placeholder.
        if (placeholderRes != null) {
            options.placeholder(placeholderRes);
        } else if (width == null || height == null) {
            options.placeholder(R.drawable.zx01008101077);
        }

        Activity context = BaseApp.getActivity();
        Glide.with(context)
                .load(file)
                .apply(options)
                .signature(new ObjectKey(TimestampStore.getInstance().getTimestamp(file.getPath())))
                .error(R.mipmap.zx01786205143)
                .into(imageView);
    }
}
