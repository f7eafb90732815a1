/*
 * Holds the two answer buttons of a choice row, the accepting one and the declining one, looked up
 * by id once when the holder is created.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public class ChoiceHolder extends RecyclerView.ViewHolder {
    public final Button ofCourseButton;
    public final Button noThanksButton;

    public ChoiceHolder(View itemView) {
        super(itemView);

        ofCourseButton = (Button) itemView.findViewById(R.id.of_course);
        noThanksButton = (Button) itemView.findViewById(R.id.no_thanks);
    }
}
