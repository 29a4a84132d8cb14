/*
 * Wraps one non-null object as a Glide cache key, taking equality and hashing from the object
 * itself and the disk digest from its string form.
 */
package key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

public final class ObjectKey implements Key {

	public final Object object;

	public ObjectKey(@NonNull Object object) {
		this.object = Preconditions.checkNotNull(object);
	}

	/**
	 * Only the text of toString() reaches the digest, so two objects that print the same share a
	 * disk entry even when equals says they differ.
	 */
	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		messageDigest.update(object.toString().getBytes(CHARSET));
	}

	@Override
	public boolean equals(Object o) {
		// Null and keys of any other type compare unequal.
		if (o instanceof ObjectKey) {
			ObjectKey other = (ObjectKey) o;
			return object.equals(other.object);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return object.hashCode();
	}

	@Override
	public String toString() {
		return "ObjectKey{"
				+ "object=" + object
				+ '}';
	}
}
