/*
 * Generic contract for producing a resized resource of type T and feeding its identity into a
 * digest used for disk-cache keys.
 */
package load;

import android.content.Context;

import engine.Resource;

import java.security.MessageDigest;

/**
 * Turns a resource into another one of the given size; updateDiskCacheKey adds what makes it unique
 * to a cache key.
 */
public interface Transformation<T> {
    Resource<T> transform(Context context, Resource<T> resource, int width, int height);

    void updateDiskCacheKey(MessageDigest digest);
}
