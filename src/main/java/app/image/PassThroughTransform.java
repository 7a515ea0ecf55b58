/*
 * A generic Transformation that hands back the given resource unchanged at any requested size and
 * adds nothing to the disk cache key; IDENTITY is one shared instance.
 */
package app.image;

import android.content.Context;

import engine.Resource;

import java.security.MessageDigest;

import load.Transformation;

public final class PassThroughTransform<T> implements Transformation<T> {
    public static final Transformation<?> IDENTITY = new PassThroughTransform<>();

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int width, int height) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
    }
}
