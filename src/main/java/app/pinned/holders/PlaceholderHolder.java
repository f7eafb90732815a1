/*
 * Holds the image, message text and retry button of a placeholder row, all found by id when the
 * holder is built.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public class PlaceholderHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final TextView textView;
    public final Button retryButton;

    public PlaceholderHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.thread_description_placeholder_image);
        textView = (TextView) itemView.findViewById(R.id.thread_description_placeholder_text);
        // The holder sets no click listener on the retry button itself.
        retryButton = (Button) itemView.findViewById(R.id.thread_description_placeholder_button);
    }
}
