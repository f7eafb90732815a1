package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.pelnono.apps.android.tools.glide.PepperGlideModule;

import java.util.Collections;
import java.util.Set;

import app.image.request.ImageRequestManager;

/**
 * The class Glide's annotation processor writes for the app's AppGlideModule (PepperGlideModule):
 * Glide finds the module through it, and every request manager it hands out is the app's
 * ImageRequestManager (the app's generated request manager), as AvatarProvider expects.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final PepperGlideModule appGlideModule;

    /**
     * The app module has a no-argument constructor, so the context is not passed on.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new PepperGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Options and components come from the app module alone.
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // The app module decides whether manifest modules are read.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // No library module is excluded.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Every request manager Glide creates goes through this factory.
        return ImageRequestManager::new;
    }
}
