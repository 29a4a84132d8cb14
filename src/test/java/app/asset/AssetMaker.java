package app.asset;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;

import app.util.JsonUtils;

/**
 * Writes the app's encrypted assets from their plain sources with EncryptedAssetLoader's own
 * calls: the params (named and XOR-ed with the fixed key), the name map and every other file
 * (XOR-ed with the params' localAssetsKey, under its own name since the name map is empty).
 * Run: java -cp target/classes:target/test-classes:CLASSPATH app.asset.AssetMaker src/test/resources/plain-assets src/main/assets
 */
public class AssetMaker {

    public static void main(String[] args) throws Exception {
        File plain = new File(args[0]);
        File out = new File(args[1]);
        // The constructor would read the assets being made, so the loader is made without it.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        EncryptedAssetLoader loader = (EncryptedAssetLoader) unsafe.getClass()
                .getMethod("allocateInstance", Class.class).invoke(unsafe, EncryptedAssetLoader.class);
        String paramKey = loader.getKeyPrefix() + loader.getKeySuffix();
        byte[] params = Files.readAllBytes(new File(plain, "localParams.json").toPath());
        HashMap<String, String> paramMap = JsonUtils.getGson().fromJson(new String(params, "UTF-8"),
                new com.google.gson.reflect.TypeToken<HashMap<String, String>>() {}.getType());
        String localKey = paramMap.get("localAssetsKey");
        write(new File(out, loader.buildKey("localParams", paramKey) + ".json"), loader.xorBytes(params, paramKey));
        for (File file : Files.walk(plain.toPath()).map(java.nio.file.Path::toFile).filter(File::isFile).toArray(File[]::new)) {
            String name = plain.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
            if (name.equals("localParams.json")) continue;
            String outName = name.equals("info.json") ? loader.buildKey("info", localKey) + ".json" : name;
            write(new File(out, outName), loader.xorBytes(Files.readAllBytes(file.toPath()), localKey));
        }
    }

    public static void write(File file, byte[] bytes) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }
}
