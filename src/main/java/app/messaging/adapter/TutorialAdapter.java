/*
 * Fixed list of eight tutorial cards with no cursor data behind it. getItemViewType maps each
 * position to a card view type, onCreateViewHolder maps that view type to the helper that builds
 * the card's holder, and nothing is bound afterwards. The card helpers are built once in the
 * constructor with the context and one Listener, which combines the callback interfaces of all
 * card helpers. From position 0 upward the cards are new search, alerts in notifications,
 * temperature alerts, autumn update, improved notifications, customize, night mode and compact
 * view.
 */
package app.messaging.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.deals.threads.adapters.AutumnUpdateTutorialBinder;
import app.deals.threads.adapters.CompactViewTutorialBinder;
import app.deals.threads.adapters.CustomizeTutorialCardAdapter;
import app.deals.threads.adapters.FeedbackCardHolder;
import app.deals.threads.adapters.ImprovedNotificationsCard;
import app.deals.threads.adapters.NightModeCard;
import app.deals.threads.adapters.PlaceholderAdapter;
import app.deals.threads.adapters.SearchTutorialRow;
import app.deals.threads.adapters.TemperatureAlertsCard;
import app.deals.threads.adapters.TutorialCardAdapter;
import ui.suggestion.adapter.BaseCursorAdapter;

public class TutorialAdapter extends BaseCursorAdapter<RecyclerView.ViewHolder> {

    /**
     * One field per tutorial card type; the helper creates that card's holder and receives its
     * callbacks.
     */
    public final CustomizeTutorialCardAdapter customizeTutorial;
    public final FeedbackCardHolder highlightsTutorial;
    public final NightModeCard nightModeTutorial;
    public final CompactViewTutorialBinder compactViewTutorial;
    public final PlaceholderAdapter messengerTutorial;
    public final ImprovedNotificationsCard improvedNotificationsTutorial;
    public final AutumnUpdateTutorialBinder autumnUpdateTutorial;
    public final TutorialCardAdapter alertsInNotificationsTutorial;
    public final TemperatureAlertsCard temperatureAlertsTutorial;
    public final SearchTutorialRow newSearchTutorial;

    /**
     * The same listener object is given to each helper built here, so it must implement every
     * card's callback interface, as Listener does.
     */
    public TutorialAdapter(Context context, Listener listener) {
        super();

        compactViewTutorial = new CompactViewTutorialBinder(context, listener);
        highlightsTutorial = null;
        nightModeTutorial = new NightModeCard(context, listener);
        customizeTutorial = new CustomizeTutorialCardAdapter(context, listener);
        messengerTutorial = null;
        improvedNotificationsTutorial = new ImprovedNotificationsCard(context, listener);
        autumnUpdateTutorial = new AutumnUpdateTutorialBinder(context, listener);
        temperatureAlertsTutorial = new TemperatureAlertsCard(context, listener);
        alertsInNotificationsTutorial = new TutorialCardAdapter(context, listener);
        newSearchTutorial = new SearchTutorialRow(context, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type alone selects the helper; the position never reaches this method.
        switch (viewType) {
            case R.id.view_type_customize_tutorial:
                return customizeTutorial.createViewHolder(parent);
            case R.id.view_type_highlights_tutorial:
                return highlightsTutorial.createViewHolder(parent);
            case R.id.view_type_night_mode_tutorial:
                return nightModeTutorial.createViewHolder(parent);
            case R.id.view_type_compact_view_tutorial:
                return compactViewTutorial.createViewHolder(parent);
            case R.id.view_type_messenger_tutorial:
                return messengerTutorial.createViewHolder(parent);
            case R.id.view_type_improved_notifications_tutorial:
                return improvedNotificationsTutorial.createViewHolder(parent);
            case R.id.view_type_autumn_update_tutorial:
                return autumnUpdateTutorial.createViewHolder(parent);
            case R.id.view_type_temperature_alerts_tutorial:
                return temperatureAlertsTutorial.createViewHolder(parent);
            case R.id.view_type_alerts_in_notifications_tutorial:
                return alertsInNotificationsTutorial.createViewHolder(parent);
            case R.id.view_type_new_search_tutorial:
                return newSearchTutorial.createViewHolder(parent);
        }
        // Reached for any view type not listed in the switch.
        throw new IllegalArgumentException("unhandled viewType");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // don't need to bind anything
    }

    @Override
    public int getItemCount() {
        // This count must match the positions 0 to 7 handled in getItemViewType. A larger
        // count makes that method throw for the extra positions.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so no two positions share a kind of holder; the
        // checks run top to bottom and the first match wins.
        if (position == 5)
            return R.id.view_type_customize_tutorial;
        if (position == 6)
            return R.id.view_type_night_mode_tutorial;
        if (position == -1)
            return R.id.view_type_highlights_tutorial;
        if (position == 7)
            return R.id.view_type_compact_view_tutorial;
        if (position == -1)
            return R.id.view_type_messenger_tutorial;
        if (position == 4)
            return R.id.view_type_improved_notifications_tutorial;
        if (position == 3)
            return R.id.view_type_autumn_update_tutorial;
        if (position == 2)
            return R.id.view_type_temperature_alerts_tutorial;
        if (position == 1)
            return R.id.view_type_alerts_in_notifications_tutorial;
        if (position == 0)
            return R.id.view_type_new_search_tutorial;
        // Reached for any position the checks above do not list.
        throw new IllegalArgumentException("unhandled position");
    }

    /**
     * Combines the callback interfaces of the card helpers, so one object can be passed to each of
     * them.
     */
    public interface Listener extends CompactViewTutorialBinder.CompactViewTutorialListener, FeedbackCardHolder.FeedbackCardListener, NightModeCard.NightModeListener, CustomizeTutorialCardAdapter.CardClickCallback, PlaceholderAdapter.PlaceholderListener, ImprovedNotificationsCard.ImprovedNotificationsListener, AutumnUpdateTutorialBinder.AutumnUpdateActions, TutorialCardAdapter.TutorialClickListener, TemperatureAlertsCard.TemperatureAlertsListener, SearchTutorialRow.SearchTutorialListener {
    }
}
