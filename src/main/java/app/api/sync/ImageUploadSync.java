/*
 * Produces an uploaded-image record from one of three sources, checked in a fixed order: a remote
 * URL that is normalized and passed to fetchImage, a local path that is prepared and then
 * uploaded, or a content Uri that is resolved to a file and then uploaded. The parsed image is
 * stored in uploadedImage. sync returns 1 when the required fields are present and 4 when any is
 * empty, and it throws when no source is usable. An HTTP 400 always maps to 61492.
 */
package app.api.sync;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.tools.image.PepperUploadedImage;

import api.http.RestApiClient;
import api.model.ImageParser;
import app.badge.CoroutineUtilsKt;
import app.di.factory.AppUtils;

import java.io.File;
import java.io.IOException;

public class ImageUploadSync extends Syncable {
	
	/**
	 * Set from the constructor's fieldName argument and passed as the field argument to both
	 * fetchImage and uploadImage.
	 */
	public final String mMimeType;
	public String mImageUrl;

	public String mImagePath;
	public Uri mImageUri;
	
	public PepperUploadedImage uploadedImage;
    
    public ImageUploadSync(Context context, final String fieldName, final String imageUrl, final String imagePath, final Uri imageUri) {
    	super(context);

		mMimeType = fieldName;
		mImageUrl = imageUrl;

		mImagePath = imagePath;
		mImageUri = imageUri;
    }
    
    @Override
	public int sync(RestApiClient restApiClient) throws ErrorSyncableException {
        try {
			final ImageParser response = new ImageParser();
			
			// The URL takes priority. If both a URL and a path are set, only the URL is used and
			// the path is ignored.
			if (!TextUtils.isEmpty(mImageUrl)) {
				// The normalized URL overwrites the field, so later reads of mImageUrl see the
				// normalized form.
				mImageUrl = CoroutineUtilsKt.normalizeImageUrl(mImageUrl);

				restApiClient.fetchImage(response, mMimeType, mImageUrl);

			} else if (!TextUtils.isEmpty(mImagePath)) {
				final File file = AppUtils.prepareImageFile(context, new File(mImagePath));

				restApiClient.uploadImage(response, mMimeType, file);

			} else if (mImageUri != null) {
				final File file = AppUtils.getFileFromUri(context, mImageUri);
				// When the Uri cannot be turned into a file, sync throws instead of returning a
				// result code.
				if (file != null) {
					restApiClient.uploadImage(response, mMimeType, file);

				} else {

					throw new ErrorSyncableException("Error occurred when retrieving file from uri");
				}
			} else {
				// All three sources are empty or null, so there is nothing to send.
				throw new ErrorSyncableException("mImageUrl and mImageUri and mImagePath are null");
			}
			
			// This is stored before the field check, so callers can still inspect the parsed image
			// when the result is 4.
			uploadedImage = response.image;

			// Success needs both URL sizes, the path id and the image ids to be non-empty; a
			// response missing any of them returns 4 rather than throwing.
			if (!TextUtils.isEmpty(uploadedImage.image.url) &&
					!TextUtils.isEmpty(uploadedImage.image.previewUrl) &&
					!TextUtils.isEmpty(uploadedImage.image.path) &&
					!TextUtils.isEmpty(uploadedImage.caption)) {

				return 1;
			}

			return 4;
			
		} catch (IOException e) {

			// I/O failures during the fetch or upload are wrapped into the single exception type
			// that sync declares.
			throw new ErrorSyncableException(e);
		}
    }

	@Override
	public int handleHttpStatusError(
			HttpStatusCodeSyncableException e,
			int statusCode,
			ErrorCode errorCode) {

		if (statusCode == 400) {
			// Every 400 maps to this code, whatever its error code; other statuses go to the base
			// class.
			return 61492;
		}

		return super.handleHttpStatusError(e, statusCode, errorCode);
	}

	public static class Builder {
    	
		public final Context context;
    	public String userFieldName;
    	public String imageUrl;
    	public Uri imageUri;
    	public String imagePath;
    	
    	public Builder(Context context) {
    		this.context = context;
		}
    }
}
