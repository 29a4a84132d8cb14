/*
 * A stateless Glide cache key, shared as one instance, that adds nothing to disk cache digests.
 */
package key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {

	public static final EmptySignature INSTANCE = new EmptySignature();

	@NonNull
	public static EmptySignature getInstance() {
		return INSTANCE;
	}

	/**
	 * Leaves the digest untouched, so combining this key with others never changes the resulting
	 * cache hash.
	 */
	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
	}

	@Override
	public String toString() {
		return "EmptySignature";
	}
}
