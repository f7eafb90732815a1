/*
 * Fills one PepperUploadedImage from an upload response. The image_ids value becomes the caption,
 * and the first object of the parsed_html array supplies the image's URLs, path, size and
 * animation flag. Other fields are skipped.
 */
package api.model;

import android.util.JsonReader;

import com.pelnono.apps.android.tools.image.PepperUploadedImage;

import app.init.SyncResponseParser;

import java.io.IOException;

/**
 * The JSON parser implementation for uploaded image responses.
 */
public class ImageParser extends SyncResponseParser {
    /**
     * Created in the constructor and filled in place by each readItem call.
     */
    public PepperUploadedImage image;
    
    public ImageParser(){
        image = new PepperUploadedImage();
    }
    
    @Override
    public void readItem(final JsonReader reader, String name) throws IOException {
        if("image_ids".equals(name)) {
            image.caption = reader.nextString();
        } else if("parsed_html".equals(name)) {
            reader.beginArray();

            //only the first entry is read
            reader.beginObject();
            while (reader.hasNext()) {
                name = reader.nextName();
                if ("uri".equals(name)) {
                    image.image.url = reader.nextString();
                } else if ("large_uri".equals(name) || "animated_uri".equals(name)) {
                    image.image.previewUrl = reader.nextString();
                } else if ("pix_image_id".equals(name)) {
                    image.image.path = reader.nextString();
                } else if ("width".equals(name)) {
                    image.image.width = reader.nextInt();
                } else if ("height".equals(name)) {
                    image.image.height = reader.nextInt();
                } else if ("is_animated".equals(name)) {
                    image.image.animated = reader.nextBoolean();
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
