/*
 * Reads app assets that are stored XOR-encoded and decodes them with keys held in a parameter map.
 * The constructor loads that map from an asset whose name and key come from the fixed prefix and
 * suffix, then loads an info map that turns logical asset names into stored names. Most readers
 * resolve a name, open it through AssetManager, read all bytes and XOR them with the local key or
 * a given key. Most failures are logged and turned into empty strings or null results. Helpers
 * also copy a decoded asset to a file and load plain bitmaps.
 */
package app.asset;

import app.util.JsonUtils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.model.base.BaseApp;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import ads.ResultCallback;

public class EncryptedAssetLoader {

    public static volatile EncryptedAssetLoader instance;
    public static EncryptedAssetLoader getInstance() {
        if (instance == null) {
            synchronized (EncryptedAssetLoader.class) {
                if (instance == null) {
                    instance = new EncryptedAssetLoader();
                }
            }
        }
        return instance;
    }

    public EncryptedAssetLoader() {
        // Order matters: loadInfoMap needs the local key, which is read from paramMap.
        loadParamMap();
        loadInfoMap();
    }

    public HashMap<String, String> paramMap = new HashMap<>();
    public final String getParamKey() {
        return getKeyPrefix() + getKeySuffix();
    }
    public void loadParamMap() {
        if (paramMap.isEmpty()) {
            // The asset name is buildKey of "localParams" and the param key, plus ".json", and the
            // same param key decodes it.
            String paramStr = readAssetDecrypted(null, buildKey("localParams", getParamKey()) + ".json", getParamKey());
            paramMap = JsonUtils.getGson().fromJson(paramStr, new TypeToken<HashMap<String, String>>() {}.getType());
        }
    }
    public HashMap<String, String> infoMap = new HashMap<>();
    public void loadInfoMap() {
        if (infoMap.isEmpty()) {
            // infoMap is still empty here, so resolveAssetName inside readAssetString leaves the
            // built name unchanged; the file is decoded with the local key.
            String infoStr = readAssetString(null, buildKey("info", getInfoKey()) + ".json");
            infoMap = JsonUtils.getGson().fromJson(infoStr, new TypeToken<HashMap<String, String>>() {}.getType());
        }
    }

    public byte[] decryptLocal(byte[] bytes) {
        return xorBytes(bytes, getLocalKey());
    }

    public byte[] decryptUrlData(byte[] bytes) {
        return xorBytes(bytes, getUrlKey());
    }

    public byte[] decryptUrlImage(byte[] bytes) {
        return xorBytes(bytes, getUrlKey());
    }

    public final String getKeyPrefix() {
        return "zxop";
    }
    public final String getKeySuffix() {
        return "hjkl";
    }
    public final String getLocalKey() {
        return getParam("localAssetsKey");
    }
    public String getUrlKey() {
        return getParam("urlImageKey");
    }
    public final String getInfoKey() {
        return getLocalKey();
    }

    /**
     * 文件头不是 jpg / png / zip 时返回 true
     */
    public boolean isNotKnownImage(byte[] bytes) {
        // Joins the decimal values of the first two unsigned bytes with no separator, so 255 and
        // 216 give "255216"; arrays shorter than two bytes throw.
        String magicNumber = (bytes[0] & 0xFF) + "" + (bytes[1] & 0xFF);
        return !(     "255216".equals(magicNumber) // jpg
                || "13780".equals(magicNumber)  // png
                || "8075".equals(magicNumber)   // zip
        );
    }
    public byte[] readDecryptedLocal(InputStream is) throws IOException {
        return readDecryptedStream(is, getLocalKey());
    }
    /**
     * The stream is closed, even on failure.
     */
    public byte[] readDecryptedStream(InputStream is, String yourKey) throws IOException {
        return xorBytes(readAllBytes(is), yourKey);
    }
    public byte[] readAllBytes(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            byte[] buff = new byte[1024];
            int len = 0;

            // The stream is read to its end in 1024-byte steps, and the finally block closes it
            // even when read throws.
            while ((len = is.read(buff)) != -1) {
                bos.write(buff, 0, len);
            }
            bos.flush();
            return bos.toByteArray();

        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    public byte[] xorBytes(byte[] bytes, String xorKey) {
        int size = bytes.length;
        for (int i = 0; i < size; i++) {
            // Changes the array in place and returns that same array, so the caller's input is
            // overwritten. Byte i uses key byte i modulo the key length; with a 4-character key,
            // bytes 0, 4 and 8 share key byte 0. A null key throws.
            bytes[i] = (byte) (bytes[i] ^ xorKey.getBytes(StandardCharsets.UTF_8)[i % xorKey.length()]);
        }
        return bytes;
    }
    public void writeBytes(byte[] bytes, String filePath) throws IOException {
        File file = new File(filePath);
        // Creates or truncates the file and copies the bytes to it in 1024-byte chunks.
        OutputStream os = new FileOutputStream(file);
        InputStream inputStream = new ByteArrayInputStream(bytes);
        int len = 0;
        byte[] buff = new byte[1024];
        while ((len = inputStream.read(buff)) != -1) {
            os.write(buff, 0, len);
        }
        inputStream.close();
        os.close();
    }
    public String buildKey(String head, String keyStr) {
        // The result is the first character of keyStr followed by the absolute hash of head and
        // keyStr joined; an empty keyStr throws.
        return keyStr.substring(0, 1) + Math.abs((head + keyStr).hashCode());
    }


    public String resolveAssetName(String name) {
        // Missing or empty entries fall back to the given name, so unmapped assets are opened
        // under their own name.
        String val = infoMap.get(name);
        if (TextUtils.isEmpty(val)) {
            val = name;
        }
        return val;
    }
    public final String readAssetText(Context ctx, String fileName){
        StringBuilder stringBuilder = new StringBuilder();
        if (ctx == null) {
            BaseApp.getActivity();
        }
        // This always reads from the application's AssetManager; ctx does not change which assets
        // are read.
        AssetManager assets = BaseApp.app().getAssets();
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader( assets.open(fileName) );
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line breaks, so lines are joined with no separator; read failures
                // are logged and the text read so far is returned.
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStreamReader.close();
                bufferedReader.close();
            } catch (Exception e) {
            }
        }
        return stringBuilder.toString();
    }

    public String getParam(String key) {
        return paramMap.get(key);
    }
    public String readAssetString(Context context, String fileName) {
        return readAssetStringWithKey(context, fileName, getLocalKey());
    }
    public String loadAssetTextSafe(Context ctx, String fileName) {
        return readAssetText(ctx, fileName);
    }

    public String readAssetStringWithKey(Context ctx, String fileName, String key) {
        String assetName = resolveAssetName(fileName);
        return readAssetDecrypted(ctx, assetName, key);
    }

    /**
     * A null ctx falls back to the current activity. Any failure is logged and an empty string is
     * returned, so an empty string can mean a missing asset.
     */
    public String readAssetDecrypted(Context ctx, String assetName, String key) {
        StringBuilder builder = new StringBuilder();
        try {
            if (ctx == null) {
                ctx = BaseApp.getActivity();
            }
            InputStream isContent = ctx.getAssets().open(assetName);
            // The decoded bytes become a String in the platform default charset.
            builder.append(new String(xorBytes(readAllBytes(isContent), key)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
    public byte[] readFileBytes(String file) throws IOException {
        File targetFile = new File(file);

        long length = targetFile.length();
        // Files over Integer.MAX_VALUE bytes return null instead of an array.
        if (length > Integer.MAX_VALUE) {
            return null;
        }
        FileInputStream fin = new FileInputStream(targetFile);
        int fileSize = (int) length;
        byte[] bytes = new byte[fileSize];

        int offset = 0;
        int read = 0;
        // Reads until the array is full or the file ends; if the file is shorter than its reported
        // length, the tail of the array stays zero.
        while (offset < fileSize && (read = fin.read(bytes, offset, fileSize - offset)) >= 0) {
            offset = offset + read;
        }
        fin.close();
        return bytes;
    }

    public Bitmap loadAssetBitmap(Context ctx, String url) {
        Bitmap bitmap = null;

        if (ctx == null) {
            ctx = BaseApp.getActivity();
        }
        try {
            // Strips the asset URL prefix used in FlameWallpaperManager paths so AssetManager gets
            // a relative path. The bytes are decoded as they are, without XOR. Returns null on I/O
            // failure, on out-of-memory, or on data BitmapFactory cannot decode.
            url = url.replaceAll("file:///android_asset/", "");
            InputStream inputStream = ctx.getResources().getAssets().open(url);
            try {
                bitmap = BitmapFactory.decodeStream( inputStream );
            } finally {
                inputStream.close();
            }
        } catch (IOException |OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void copyAssetAsync(String localName, String savePath, ResultCallback<String> resultCallback) {
        try {
            File file = new File(savePath);
            File parentFile = file.getParentFile();
            if (parentFile.exists()) {
                parentFile.mkdirs();
            }
            EncryptedAssetLoader.getInstance().copyAssetDecrypted(localName, savePath);

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception reports null to the callback, while an OutOfMemoryError is only logged
            // and still reports savePath.
            if (resultCallback != null) {
                resultCallback.onResult(null);
            }
            return;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (resultCallback != null) {
            resultCallback.onResult(savePath);
        }
    }

    public void copyAssetDecrypted(String localName, String savePath) throws Exception {
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            String assetName = resolveAssetName(localName);
            is = BaseApp.app().getAssets().open(assetName);
            File file = new File(savePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);

            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = is.read(buff)) > 0) {
                // Each 1024-byte chunk is XORed in place starting from key position 0, and only
                // the first len bytes are written.
                byte[] bytes = decryptLocal(buff);
                fos.write(bytes, 0, len);
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }
}
