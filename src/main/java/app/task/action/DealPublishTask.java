/*
 * Publishes or edits a deal thread. loadArguments copies the form fields out of the bundle,
 * execute maps them onto a PostThreadSyncable builder and constructs the request from its fields,
 * and one validation run sends it. On success the server's ids and moderation flags are written
 * back into the argument bundle along with the status.
 */
package app.task.action;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.api.sync.PostThreadSyncable;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;
import app.task.base.BaseTask;
import com.pelnono.apps.android.api.content.RichContentHolder;

import java.util.ArrayList;

public class DealPublishTask extends BaseTask {

    /**
     * The following fields mirror bundle keys one to one; numeric ids default to -1 and dates to 0
     * when absent.
     */
    public String formId;
    public String title;
    public RichContentHolder richContentHolder;
    public String uri;
    public String price;
    public String regularPrice;
    public String priceOff;
    public String percentageOff;
    public String voucherCode;
    public long threadId;
    public long mainGroupId;
    /**
     * Null when "arg:location_ids" is absent.
     */
    public long[] locationIds;
    public String dispatchedFrom;
    public long threadTypeId;
    public long morphTo;
    public long startDate;
    public long expirationDate;
    public boolean isLocal;
    public boolean isClearance;
    public boolean isNsfw;
    public boolean areShippingCostsFree;
    public String shippingCosts;
    public Uri imageUri;
    public String imageUrl;
    public String imagePath;
    /**
     * When true, none of the three image fields is read, so any image keys in the bundle are
     * ignored.
     */
    public boolean keepImages;

    public DealPublishTask(Context context, Bundle args) {
        super(context, args);
        expirationDate = 0;
        mainGroupId = -1;
        morphTo = -1;
        threadId = -1;
        threadTypeId = -1;
    }

    @Override
    public void loadArguments(final Bundle extras) {
        // Strings absent from the bundle come back null and are passed on as null.
        formId = extras.getString("arg:form_id");
        threadId = extras.getLong("arg:thread_id", -1);
        title = extras.getString("arg:title");
        richContentHolder = extras.getParcelable("arg:rich_content_holder");
        uri = extras.getString("arg:uri");
        price = extras.getString("arg:price");
        regularPrice = extras.getString("arg:regular_price");
        priceOff = extras.getString("arg:price_off");
        percentageOff = extras.getString("arg:percentage_off");
        voucherCode = extras.getString("arg:voucher_code");
        mainGroupId = extras.getLong("arg:main_group_id", -1);
        locationIds = extras.getLongArray("arg:location_ids");
        dispatchedFrom = extras.getString("arg:dispatched_from");
        threadTypeId = extras.getLong("arg:thread_type_id", -1);
        morphTo = extras.getLong("arg:morph_to", -1);
        startDate = extras.getLong("arg:start_date", 0);
        expirationDate = extras.getLong("arg:expiration_date", 0);
        // All four switches default to false.
        isLocal = extras.getBoolean("arg:is_local", false);
        isNsfw = extras.getBoolean("arg:is_nsfw", false);
        isClearance = extras.getBoolean("arg:is_clearance", false);
        areShippingCostsFree = extras.getBoolean("arg:are_shipping_costs_free", false);
        shippingCosts = extras.getString("arg:shipping_costs");
        keepImages = extras.getBoolean("arg:keep_images", false);
        // At most one image source is taken, in the order URL, then file path, then content URI;
        // the first key present wins even if its value is null.
        if (!keepImages) {
            if (extras.containsKey("arg:image_url")) {
                imageUrl = extras.getString("arg:image_url");
            } else if (extras.containsKey("arg:image_path")) {
                imagePath = extras.getString("arg:image_path");
            } else if (extras.containsKey("arg:image_uri")) {
                imageUri = extras.getParcelable("arg:image_uri");
            }
        }
    }

    @Override
    public Object execute() {
        final Context context = taskContext;

        final PostThreadSyncable.Builder builder = new PostThreadSyncable.Builder(context);
        builder.formId = formId;
        builder.threadId = threadId;
        builder.threadTypeId = threadTypeId;
        builder.morphTo = morphTo;
        builder.title = title;
        // toHtml needs richContentHolder to be non-null at this point.
        builder.message = richContentHolder.toHtml();
        builder.url = uri;
        builder.price = price;
        builder.regularPrice = regularPrice;
        builder.priceOff = priceOff;
        builder.percentOff = percentageOff;
        builder.voucherCode = voucherCode;
        builder.mainGroupId = mainGroupId;
        builder.dispatchedFrom = dispatchedFrom;
        builder.keepImages = keepImages;
        builder.imageUri = imageUri;
        builder.imageFile = imagePath;
        builder.imageUrl = imageUrl;
        builder.startDate = startDate;
        builder.expireDate = expirationDate;
        builder.isLocal = isLocal;
        builder.locationIds = locationIds;
        builder.isNsfw = isNsfw;
        builder.areShippingCostsFree = areShippingCostsFree;
        builder.shippingCosts = shippingCosts;
        // A null image list reaches the request as an empty list, through the check in the
        // constructor call below.
        builder.imageUrls = richContentHolder != null ? richContentHolder.imageUrls : null;
        builder.isClearance = isClearance;
        // The builder only collects values, and the request is built by passing every builder
        // field positionally, so the argument order must match the constructor's parameters
        // exactly. The trailing argument is passed as null.
        final PostThreadSyncable postThreadSyncable = new PostThreadSyncable(builder.context,
                builder.formId, builder.threadId, builder.threadTypeId, builder.morphTo, builder.title,
                builder.message, builder.url, builder.price, builder.regularPrice, builder.priceOff,
                builder.percentOff, builder.voucherCode, builder.mainGroupId, builder.dispatchedFrom,
                builder.keepImages, builder.imageUri, builder.imageFile, builder.imageUrl,
                builder.startDate, builder.expireDate, builder.isLocal, builder.locationIds,
                builder.isNsfw, builder.areShippingCostsFree, builder.shippingCosts,
                builder.imageUrls == null ? new ArrayList<>() : builder.imageUrls,
                builder.isClearance, null);

        final ValidationSyncTaskBuilder syncTaskBuilder = new ValidationSyncTaskBuilder(context, taskArgs);
        syncTaskBuilder.tasks.add(postThreadSyncable);
        // The same taskArgs bundle given to the builder is returned with the results added.
        int syncStatus = syncTaskBuilder.execute();

        // Results are read back only on status 1; other statuses leave the bundle's input ids
        // untouched.
        if (syncStatus == 1) {
            taskArgs.putLong("arg:thread_id", postThreadSyncable.remoteId);
            // The remote version is stored under the thread type key, replacing the input value.
            taskArgs.putLong("arg:thread_type_id", postThreadSyncable.remoteVersion);
            // isFlagged is reported as a pending update, and isModerated as the moderation display
            // flag.
            taskArgs.putBoolean("arg:display_update_pending",
                    postThreadSyncable.isFlagged);
            taskArgs.putBoolean("arg:display_moderation",
                    postThreadSyncable.isModerated);
        }

        taskArgs.putInt("arg:status", syncStatus);
        return taskArgs;


    }
}
