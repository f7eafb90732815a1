/*
 * Builds and memoizes Glide request options for thread images, one entry per combination of
 * temperature level, expired flag and nsfw flag. getImage maps its inputs to an index into a
 * twelve-slot array. On first use of a slot it assembles a fixed chain of bitmap transformations
 * in this order: fit-center, the base transformation, either the nsfw overlay or the expired color
 * filter, rounded corners, and finally a flame or snowflake badge for temperature levels 1 and 2.
 * Later calls for the same slot return the stored options, so the constructor's variant and the
 * context and radius of the first call stay in effect.
 */
package app.thread.image.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.preisjaeger.R;

import app.di.factory.AppUtils;
import app.thread.image.transform.BaseImageTransformation;
import app.thread.image.transform.ColorFilterTransformation;
import app.thread.image.transform.DealFlameTransformation;
import app.thread.image.transform.DealSnowflakesTransformation;
import app.thread.image.transform.NsfwTransformation;
import app.thread.image.transform.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class ThreadImageCache {

    /**
     * Passed to the nsfw, flame and snowflake transformations, which use it to choose their icon
     * sizes.
     */
    public final int variant;

    /**
     * Indexed by the cacheId computed in getImage; slots start null and are filled lazily.
     */
    public RequestOptions[] cachedRequests;

    public ThreadImageCache(int variant) {
        this.variant = variant;
        // Twelve slots: three temperature groups (level 1, level 2, any other value) times four
        // flag combinations.
        cachedRequests = new RequestOptions[12];
    }

    public RequestOptions getImage(Context context,
                                   String temperature,
                                   boolean expired,
                                   boolean nsfw,
                                   boolean screenshot,
                                   boolean showTemperatureColor) {
        // Passes the dimension resource id itself as the roundedCornerRadius argument.
        return getImage(context,
                temperature,
                expired,
                nsfw,
                screenshot,
                showTemperatureColor,
                R.dimen.thread_image_rounded_corner_radius);
    }

    public RequestOptions getImage(Context context,
                                   String temperature,
                                   boolean expired,
                                   boolean nsfw,
                                   boolean screenshot,
                                   boolean showTemperatureColor,
                                   int roundedCornerRadius) {
        int temperatureLevel = AppUtils.getTemperatureLevel(temperature,
                expired,
                screenshot,
                showTemperatureColor);
        // One cached request per combination of temperature level, expired and nsfw
        int cacheId;
        // Each temperature group owns four consecutive slots, ordered as expired and nsfw, nsfw
        // only, expired only, then neither. For example, level 2 with only expired set gives 6,
        // and level 0 or any other unmatched level with neither flag gives 11.
        switch (temperatureLevel) {
            case 1:
                if (expired && nsfw) cacheId = 0;
                else if (nsfw)       cacheId = 1;
                else if (expired)    cacheId = 2;
                else                 cacheId = 3;
                break;
            case 2:
                if (expired && nsfw) cacheId = 4;
                else if (nsfw)       cacheId = 5;
                else if (expired)    cacheId = 6;
                else                 cacheId = 7;
                break;
            default:
                if (expired && nsfw) cacheId = 8;
                else if (nsfw)       cacheId = 9;
                else if (expired)    cacheId = 10;
                else                 cacheId = 11;
        }
        // A slot is built only when it is empty, so later calls that map to the same index get the
        // chain built with the first call's context and roundedCornerRadius.
        if (cachedRequests[cacheId] == null) {
            RequestOptions requestOptions = new RequestOptions();
            int variant = this.variant;
            List<Transformation<Bitmap>> transformations = new ArrayList<>();
            transformations.add(new FitCenter());
            transformations.add(new BaseImageTransformation());
            // Nsfw takes precedence: NsfwTransformation receives expired itself to choose its
            // filter color, so the separate expired color filter is added only for images that are
            // not nsfw.
            if (nsfw) {
                transformations.add(new NsfwTransformation(context, variant, expired));
            } else if (expired) {
                transformations.add(new ColorFilterTransformation(context, R.color.deal_thread_expired_filter));
            }
            transformations.add(new RoundedCornersTransform(context, roundedCornerRadius));
            // The badges are added after rounded corners, as the last step of the chain; levels
            // other than 1 and 2 get no badge.
            if (temperatureLevel == 1) {
                transformations.add(new DealFlameTransformation(context, variant, expired));
            } else if (temperatureLevel == 2) {
                transformations.add(new DealSnowflakesTransformation(context, variant, expired));
            }
            cachedRequests[cacheId] = requestOptions.transform(new MultiTransformation<>(transformations));
        }
        return cachedRequests[cacheId];
    }
}
