package api.model;

import android.util.JsonReader;

import com.pelnono.apps.android.tools.image.PepperUploadedImage;

import app.init.SyncResponseParser;

import java.io.IOException;

/**
 * The JSON parser implementation for uploaded image responses.
 */
public class ImageParser extends SyncResponseParser {
    public PepperUploadedImage image;
    
    public ImageParser(){
        image = new PepperUploadedImage();
    }
    
    @Override
    public void readItem(final JsonReader reader, String name) throws IOException {
        if("image_ids".equals(name)) {
            image.imageIds = reader.nextString();
        } else if("parsed_html".equals(name)) {
            // Only the first object of the array is read; a second entry would make endArray fail.
            reader.beginArray();

            //only the first entry is read
            reader.beginObject();
            while (reader.hasNext()) {
                name = reader.nextName();
                if ("uri".equals(name)) {
                    image.details.uri = reader.nextString();
                } else if ("large_uri".equals(name) || "animated_uri".equals(name)) {
                    image.details.largeUri = reader.nextString();
                } else if ("pix_image_id".equals(name)) {
                    image.details.pixImageId = reader.nextString();
                } else if ("width".equals(name)) {
                    image.details.width = reader.nextInt();
                } else if ("height".equals(name)) {
                    image.details.height = reader.nextInt();
                } else if ("is_animated".equals(name)) {
                    image.details.animated = reader.nextBoolean();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();

            reader.endArray();
        } else {
            reader.skipValue();
        }
    }
}
