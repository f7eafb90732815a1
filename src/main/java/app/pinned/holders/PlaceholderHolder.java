package app.pinned.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

/**
 * Holder for the placeholder row; it holds the image, text and button, so binding code fills them
 * per row and never looks them up again.
 */
public class PlaceholderHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView text;
    public final Button button;

    public PlaceholderHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.thread_description_placeholder_image);
        text = (TextView) itemView.findViewById(R.id.thread_description_placeholder_text);
        button = (Button) itemView.findViewById(R.id.thread_description_placeholder_button);
    }
}
