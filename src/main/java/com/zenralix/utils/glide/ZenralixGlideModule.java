package com.zenralix.utils.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: glide's annotation processor generates GlideApp, GlideRequests and
 * GlideRequest in this package from it.
 */
@GlideModule
public final class ZenralixGlideModule extends AppGlideModule {

    // Only annotated modules are used; none is declared in the manifest.
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
