/*
 * Holds the text field for entering a new keyword, found by id once at construction.
 */
package app.pinned.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.preisjaeger.R;

import app.di.factory.AppUtils;

public class KeywordInputHolder extends RecyclerView.ViewHolder {
    public final TextView keywordText;

    public KeywordInputHolder(View itemView) {
        super(itemView);

        final ViewGroup keywordTextContainer = (ViewGroup) itemView.findViewById(R.id.row_keywords_new_keyword_text_container);
        keywordText = (TextView) itemView.findViewById(R.id.row_keywords_new_keyword_text);
        // The cast to TextInputEditText throws ClassCastException unless the layout's view has
        // that type; the field itself stays typed as TextView.
        AppUtils.fixMeizuHints((TextInputEditText)keywordText);
    }
}
