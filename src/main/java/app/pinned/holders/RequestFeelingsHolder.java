/*
 * Exposes three layouts of a feelings prompt (request, positive and negative), each with its own
 * yes and no buttons, all found by id once at construction.
 */
package app.pinned.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public class RequestFeelingsHolder extends RecyclerView.ViewHolder {
    public final ViewGroup feelingsLayout;
    public final Button requestYes;
    public final Button requestNo;

    public final ViewGroup positiveLayout;
    public final Button positiveYes;
    public final Button positiveNo;

    public final ViewGroup negativeLayout;
    public final Button negativeYes;
    public final Button negativeNo;

    public RequestFeelingsHolder(View itemView) {
        super(itemView);

        // All three groups live in the same item view at the same time, and the holder sets no
        // visibility itself, so the layout's own defaults decide which group shows first.
        feelingsLayout = (ViewGroup) itemView.findViewById(R.id.layout_request_feelings);
        requestYes = (Button) itemView.findViewById(R.id.request_feelings_yes);
        requestNo = (Button) itemView.findViewById(R.id.request_feelings_no);
        TextView requestText = (TextView) itemView.findViewById(R.id.request_feelings_text);
        ImageView requestImage = (ImageView) itemView.findViewById(R.id.request_feelings_image);

        // The positive group has the same yes/no shape as the request group, under its own layout
        // id.
        positiveLayout = (ViewGroup) itemView.findViewById(R.id.layout_positive_feelings);
        positiveYes = (Button) itemView.findViewById(R.id.positive_feelings_yes);
        positiveNo = (Button) itemView.findViewById(R.id.positive_feelings_no);
        TextView positiveText = (TextView) itemView.findViewById(R.id.positive_feelings_text);
        ImageView positiveImage = (ImageView) itemView.findViewById(R.id.positive_feelings_image);

        // The negative group follows the same pattern, so a click handler tells the three groups
        // apart only by which button field it is attached to.
        negativeLayout = (ViewGroup) itemView.findViewById(R.id.layout_negative_feelings);
        negativeYes = (Button) itemView.findViewById(R.id.negative_feelings_yes);
        negativeNo = (Button) itemView.findViewById(R.id.negative_feelings_no);
        TextView negativeText = (TextView) itemView.findViewById(R.id.negative_feelings_text);
        ImageView negativeImage = (ImageView) itemView.findViewById(R.id.negative_feelings_image);
    }
}
