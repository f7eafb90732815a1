/*
 * Inflates the content editor layout and takes the smiley panel out of it, then drives the panel
 * directly. It installs a provider, binds one row by hand through the panel's adapter, clicks it,
 * and later installs a second provider. A method reference appends each reported code to a list so
 * the test can compare what was tapped.
 */
package com.pelnono.apps.android.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.preisjaeger.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.pinned.holders.SmileyViewHolder;
import app.richtext.SmileyMapProvider;

/**
 * The editor's smiley panel lists the provider's smileys and reports the one tapped; a new
 * provider replaces the listed smileys.
 */
@RunWith(RobolectricTestRunner.class)
public class SmileysContainerViewTest {

    @Test
    public void panelListsTheProvidersSmileysAndReportsTheTappedOne() {
        // Wraps the application in the theme the manifest assigns it, so themed attributes used by
        // the editor layout resolve during inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getApplicationInfo().theme);
        // A throwaway parent is passed so layout params resolve, but with attachToRoot false the
        // returned editor view stays detached from it.
        View editor = LayoutInflater.from(context).inflate(R.layout.fragment_content_editor, new FrameLayout(context), false);
        SmileysContainerView panel = editor.findViewById(R.id.smileys_container);
        List<String> selected = new ArrayList<>();
        panel.setOnSmileySelectedListener(selected::add);
        // One plain drawable under the "!default!" key is the drawable map given to both providers
        // below.
        Map<String, Drawable> drawables = Collections.singletonMap("!default!", new ColorDrawable());

        panel.setSmileyManager(new SmileyMapProvider(new String[] {":)", ":("}, drawables, Collections.emptyMap()));
        panel.showSmileys();
        // The adapter is driven by hand instead of by a RecyclerView layout pass. View type 0
        // creates the holder, and position 1 binds the second code, ":(", so the click must report
        // exactly that one.
        SmileyViewHolder holder = (SmileyViewHolder) panel.smileysAdapter.onCreateViewHolder(new FrameLayout(context), 0);
        panel.smileysAdapter.onBindViewHolder(holder, 1);
        holder.smileyButton.performClick();
        assertEquals(List.of(":("), selected);
        // showSmileys must leave the list visible.
        assertEquals(View.VISIBLE, panel.smileysList.getVisibility());

        // Three codes replace the first provider's two. A count of 3 rather than 5 (2 + 3) shows
        // the list was replaced, not appended to.
        panel.setSmileyManager(new SmileyMapProvider(new String[] {":)", ":(", ";)"}, drawables, Collections.emptyMap()));
        assertEquals(3, panel.smileysAdapter.getItemCount());
    }
}
