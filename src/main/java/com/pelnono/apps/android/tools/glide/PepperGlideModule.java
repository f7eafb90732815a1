package com.pelnono.apps.android.tools.glide;

import com.bumptech.glide.request.RequestOptions;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.preisjaeger.R;

public class PepperGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder glide) {
        // The view target tag id may only be set once, before the first request; setTagId throws
        // otherwise.
        ViewTarget.setTagId(R.id.glide_view_target_tag_id);

        // Default request options used for every request
        RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_RGB_565);
        glide.setDefaultRequestOptions(options);
    }

    /**
     * Left empty, so the registry passed in is not changed here.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    }
}
