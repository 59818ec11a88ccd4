/*
 * A Glide transformation that returns the given resource unchanged, whatever the requested width
 * and height. One shared instance is created eagerly and returned by getInstance, and the private
 * constructor stops other instances. updateDiskCacheKey writes nothing to the digest.
 */
package app.image.transform;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Transformation;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation implements Transformation {

    private static final Transformation instance = new IdentityTransformation();

    public static IdentityTransformation getInstance() {
        return (IdentityTransformation) instance;
    }

    private IdentityTransformation() {
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        return resource;
    }
}
