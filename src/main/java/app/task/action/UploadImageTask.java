/*
 * Uploads one image, given as a URL, file path or content Uri, through an ImageUploadSync. It
 * returns the bundle with the status, the image id, a location string for the image and, after a
 * status of 1, the uploaded image parcel.
 */
package app.task.action;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.api.sync.ImageUploadSync;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class UploadImageTask extends BaseTask {
    public int imageId;
    public String imageUrl;
    public String imagePath;
    public Uri imageUri;

    public String filterType;

    public UploadImageTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void loadArguments(Bundle arguments) {
        // getInt yields 0 when "arg:image_id" is missing, and that value is echoed back unchanged.
        this.imageId = arguments.getInt("arg:image_id");
        this.imageUrl = arguments.getString("arg:image_url");
        this.imagePath = arguments.getString("arg:image_path");
        this.imageUri = arguments.getParcelable("arg:image_uri");

        this.filterType = arguments.getString("arg:filter_type");
    }

    @Override
    public Object execute() {
        Context context = this.context;
        ImageUploadSync.Builder uploadBuilder = new ImageUploadSync.Builder(context);
        // The filter type is sent as the upload's user field name.
        uploadBuilder.userFieldName = this.filterType;
        uploadBuilder.imagePath = this.imagePath;
        uploadBuilder.imageUri = this.imageUri;
        uploadBuilder.imageUrl = this.imageUrl;
        ImageUploadSync uploadSync = new ImageUploadSync(
            uploadBuilder.context,
            uploadBuilder.userFieldName,
            uploadBuilder.imageUrl,
            uploadBuilder.imagePath,
            uploadBuilder.imageUri);

        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, this.arguments);
        builder.tasks.add(uploadSync);

        int result = builder.execute();
        // The location is written whatever the upload result. It prefers a non-empty URL, then a
        // non-empty path, then the Uri. With an empty URL and path "a.jpg" the path is used, and
        // with none of them the value is null.
        String imageLocation = null;
        if (!TextUtils.isEmpty(this.imageUrl)) {
            imageLocation = this.imageUrl;
        } else if (!TextUtils.isEmpty(this.imagePath)) {
            imageLocation = this.imagePath;
        } else if (this.imageUri != null) {
            imageLocation = this.imageUri.toString();
        }

        this.arguments.putString("arg:image_location", imageLocation);
        this.arguments.putInt("arg:image_id", this.imageId);

        if (result == 1) {
            // Set only after a status of 1, so on other results this run adds no uploaded image to
            // the bundle.
            this.arguments.putParcelable(
                "arg:pepper_uploaded_image",
                uploadSync.uploadedImage);
        }

        this.arguments.putInt("arg:status", result);
        return this.arguments;
    }
}
