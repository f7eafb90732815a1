/*
 * Extends the pinned-threads list with an events banner card and three one-off cards: newsletter,
 * app rating and a back-to-top tutorial. Whether those three cards show is kept in AppPreferences.
 * On creation, a launch countdown stored under "show_app_rating_card" decides whether the rating
 * card appears, and the other two flags are read from stored booleans. Each threads result then
 * adds the flagged cards, or removes them when the cursor is null. The events loader runs only
 * while no group is set and the thread type id is 0; group or thread-type changes restart it or
 * tear it down. Card callbacks hide cards, persist that choice, open external screens and log
 * analytics events.
 */
package com.pelnono.apps.android.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.SubscribeToNewsletterActivity;
import com.pelnono.apps.android.content.QueryCursorLoader;
import com.pelnono.apps.android.data.preferences.AppPreferences;
import com.pelnono.apps.android.helper.common.AppHelper;
import com.pelnono.apps.android.model.destination.Destination;
import com.pelnono.apps.android.ui.list.CardsAdapter;
import com.pelnono.apps.android.ui.list.card.AppRatingCard;
import com.pelnono.apps.android.ui.list.card.BackToTopCard;
import com.pelnono.apps.android.ui.list.card.EventBanner;
import com.pelnono.apps.android.ui.list.card.EventsCard;
import com.pelnono.apps.android.ui.list.card.NewsletterCard;
import com.pelnono.apps.android.ui.list.item.AppRatingItem;
import com.pelnono.apps.android.ui.list.item.BackToTopItem;
import com.pelnono.apps.android.ui.list.item.EventItem;
import com.pelnono.apps.android.ui.list.item.NewsletterItem;
import com.pelnono.apps.android.util.AnalyticsTracker;
import com.pelnono.apps.android.util.ProviderUris;
import com.pelnono.apps.android.util.UiUtils;
import com.pelnono.tracking.data.TrackingData;
import com.preisjaeger.R;

import j.i.e.q_2;

import java.net.URISyntaxException;
import java.util.ArrayList;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Abstract list fragment generic over its cards adapter; it registers itself as the listener of
 * every card it creates, so each card's clicks come back to the callback methods below.
 */
public abstract class DealThreadsWithEventsFragment<A extends CardsAdapter> extends DealThreadsWithPinnedThreadsFragment<A>
        implements EventBanner.Listener, NewsletterCard.Listener, AppRatingCard.Listener, BackToTopCard.Listener {

    /**
     * Whether to display the App Rating Card. Note that {@link #appRatingCard} may be {@code null} when the card is
     * actually not displayed.
     */
    public boolean showAppRatingCard;

    /**
     * Whether to display the Back to Top Card. Note that {@link #backToTopCard} may be {@code null} when the card is
     * actually not displayed.
     */
    public boolean showBackToTopCard;

    /**
     * The {@link AppPreferences} holding the display state of the cards.
     */
    public AppPreferences prefsHelper;

    /**
     * Whether to display the Newsletter Card. Note that {@link #newsletterCard} may be {@code null} when the card is
     * actually not displayed.
     */
    public boolean showNewsletterCard;

    /**
     * The Newsletter Card.
     */
    public NewsletterCard newsletterCard;

    /**
     * The App Rating Card.
     */
    public AppRatingCard appRatingCard;

    /**
     * the Events Card.
     */
    public EventsCard eventsCard;

    /**
     * The Back to Top Card.
     */
    public BackToTopCard backToTopCard;

    /**
     * Dismisses the rating card for good: the counter is stored as -1, and the startup check only
     * decrements positive values and shows the card at exactly 0, so it never shows again. Called
     * from the four final rating answers (rate yes/no, help yes/no).
     */
    public final void hideAppRatingCard() {
        showAppRatingCard = false;

        AppPreferences.Editor editor = prefsHelper.edit();
        editor.delegate.putInt("show_app_rating_card", -1);
        editor.delegate.apply();

        adapter.removeCard(appRatingCard);
        // Clearing the field matters because onThreadsLoadFinished creates a new card whenever the
        // show flag is set and the field is null; the flag was cleared above, so no card comes
        // back.
        appRatingCard = null;

        adapter.a_4.b();
    }

    /**
     * Same sequence as hideAppRatingCard for the newsletter card. Storing false overrides the
     * default of true read at startup; both the dismiss and the subscribe callbacks end here.
     */
    public final void hideNewsletterCard() {
        showNewsletterCard = false;

        AppPreferences.Editor editor = prefsHelper.edit();
        editor.delegate.putBoolean("show_newsletter_card", false);
        editor.delegate.apply();

        adapter.removeCard(newsletterCard);
        newsletterCard = null;

        adapter.a_4.b();
    }

    /**
     * Reads card visibility once per creation. Only the fragment for the user's chosen start tab
     * (the flag read from k_3) evaluates the cards; on other tabs all three show flags stay false,
     * so those cards never appear there.
     */
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        prefsHelper = new AppPreferences(a());

        if (k_3.getBoolean("arg:is_selected_tab_the_user_defined_start_tab")) {
            // Only a null bundle counts toward the rating countdown, so a restored instance does
            // not use up a start.
            boolean incrementAppStartCount = savedInstanceState == null;

            AppPreferences prefsHelper = DealThreadsWithEventsFragment.this.prefsHelper;
            // Countdown of starts before the rating card shows, default 3. Example: a first start
            // reads 3 and stores 2 with no card, and the next stores 1. The third stores 0 and
            // shows the card. Later starts read 0, skip the decrement and keep showing it until
            // hideAppRatingCard stores -1.
            int count = prefsHelper.preferences.getInt("show_app_rating_card", 3);

            if (count > 0 && incrementAppStartCount) {
                --count;

                prefsHelper.preferences.edit().putInt("show_app_rating_card", count).apply();
            }

            showAppRatingCard = count == 0;

            showNewsletterCard = prefsHelper.preferences.getBoolean("show_newsletter_card", true);

            // The back-to-top tutorial is only considered when the rating card is hidden, so both
            // never appear in the same creation; otherwise it defaults to shown until dismissed.
            if (!showAppRatingCard) {
                showBackToTopCard = prefsHelper.preferences.getBoolean("show_back_to_top_tutorial_card", true);
            }
        }
    }

    @Override
    public void onThreadTypeChanged(long threadTypeId, boolean isFallback) {
        // The events loader is refreshed first, then the superclass handles the new thread type.
        restartEventsLoader(threadsFragmentGroup);
        super.onThreadTypeChanged(threadTypeId, isFallback);
    }

    @Override
    public void onNewsletterDismissClicked(View view, NewsletterItem card) {
        hideNewsletterCard();
    }

    /**
     * A "no" to rating removes the card permanently and logs the answer.
     */
    @Override public void onRateNoClicked(View view, AppRatingItem card) {
        hideAppRatingCard();
        AnalyticsTracker.logEvent(g0(), "experience_rate_no", (Bundle) null);
    }

    /**
     * A "no" to the help question also ends the rating card for good.
     */
    @Override public void onHelpNoClicked(View view, AppRatingItem card) {
        hideAppRatingCard();
        AnalyticsTracker.logEvent(g0(), "experience_help_no", (Bundle) null);
    }

    @Override
    public void onGroupChanged(PepperGroup fragmentGroup, boolean isFallback) {
        // Same order as for thread-type changes: the events loader is refreshed for the new group
        // before the superclass reacts.
        restartEventsLoader(fragmentGroup);
        super.onGroupChanged(fragmentGroup, isFallback);
    }

    /**
     * Builds only the events query; any other loader id is handed to super.a(id, args).
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id != R.id.loader_query_events) {
            return super.a(id, args);
        }

        String[] projection = {
                "events_id",
                "events_title",
                "events_background_color_int",
                "events_order_by",
                "events_start_date",
                "events_icon_list_url",
                "events_hero_banner_table_url",
                "events_hero_banner_smartphone_url",
                "events_destination_hash",
                "destinations_canonical_url",
                "destinations_destination_type",
                "destinations_tab",
                "destinations_section",
                "destinations_field_type",
                "destinations_field_name",
                "destinations_group_id",
                "destinations_group_name",
                "destinations_merchant_id",
                "destinations_event_id",
                "destinations_query",
                "destinations_thread_id",
                "destinations_thread_type_id",
                "destinations_comment_id",
                "destinations_additional_info_id",
                "destinations_update_id",
                "destinations_user_id",
                "destinations_username",
                "destinations_hash_code",
                "destinations_url",
                "destinations_mascotcard_campaign_id",
                "destinations_mascotcard_campaign_url",
                "destinations_recipient",
                "destinations_subject",
                "destinations_body",
                "destinations_append_debug_info_to_body",
                "exploration_definition_section",
                "top_display_title",
                "top_display_image_url",
                "top_display_template",
                "criteria_query",
                "criteria_tab",
                "criteria_group_id",
                "criteria_merchant_id",
                "criteria_event_id",
                "criteria_user_id"
        };

        // With the single argument "1", only events flagged to be displayed as a banner in the
        // list are returned.
        String selection = "events_should_be_displayed_as_banner_in_list= ?";

        String selectionArgs[] = {
                "1"
        };

        // Events are ordered by start date, earliest first.
        String sortOrder = "events_start_date ASC";

        return new QueryCursorLoader(a(), ProviderUris.EVENTS_URI, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Events loader results: the card is created on the first non-empty cursor. After that the
     * existing card is pointed at each new cursor. A null or empty result removes it and clears
     * the field, so a later non-empty result builds a fresh card.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() != R.id.loader_query_events) {
            super.a(loader, cursor);
            return;
        }

        if (eventsCard == null) {
            // A null or empty result with no card yet changes nothing.
            if (cursor != null && cursor.getCount() > 0) {
                eventsCard = new EventsCard(a(),
                        cursor,
                        DealThreadsWithEventsFragment.this,
                        k.b.a.c.b(a()).a(DealThreadsWithEventsFragment.this));

                adapter.addCard(eventsCard);
                adapter.a_4.b();
            }
        } else {
            if (cursor != eventsCard.cursor) {
                eventsCard.cursor = cursor;
            }

            if (cursor == null || cursor.getCount() == 0) {
                adapter.removeCard(eventsCard);
                eventsCard = null;
            }

            adapter.a_4.b();
        }
    }

    /**
     * The events loader's reset is ignored here; resets for other ids go to the superclass.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() != R.id.loader_query_events) {
            super.a(loader);
        }
    }

    /**
     * Brings the extra cards in line with the threads result before the superclass sees it. A null
     * cursor removes each shown card, and a non-null one adds each flagged card that is not yet
     * present, so repeated loads never add duplicates.
     */
    @Override
    public void onThreadsLoadFinished(QueryCursorLoader loader, Cursor cursor) {
        if (cursor == null) {
            if (showNewsletterCard && newsletterCard != null) {
                adapter.removeCard(newsletterCard);
                newsletterCard = null;
            }

            if (showAppRatingCard && appRatingCard != null) {
                adapter.removeCard(appRatingCard);
                appRatingCard = null;
            }

            if (showBackToTopCard && backToTopCard != null) {
                adapter.removeCard(backToTopCard);
                backToTopCard = null;
            }
        } else {
            if (showNewsletterCard && newsletterCard == null) {
                newsletterCard = new NewsletterCard(this);
                adapter.addCard(newsletterCard);
            }

            if (showAppRatingCard && appRatingCard == null) {
                appRatingCard = new AppRatingCard(this);
                adapter.addCard(appRatingCard);
            }

            if (showBackToTopCard && backToTopCard == null) {
                backToTopCard = new BackToTopCard(a(), this);
                adapter.addCard(backToTopCard);
            }
        }

        // The superclass restarts the pinned-threads query after its own handling.
        super.onThreadsLoadFinished(loader, cursor);

        // The events query only runs on the unfiltered list; initLoader reuses an existing loader
        // with this id instead of restarting it, so repeated thread loads do not re-query events.
        if (threadsFragmentGroup == null && threadTypeId == 0) {
            LoaderManager.getInstance(this)
                    .initLoader(R.id.loader_query_events, null, DealThreadsWithEventsFragment.this);
        }
    }

    @Override
    public void onNewsletterSubscribeClicked(View view, NewsletterItem card) {
        // Opens the subscription screen, then hides the card exactly as a dismiss would, so the
        // prompt is not offered again.
        SubscribeToNewsletterActivity.start((Activity)y());
        hideNewsletterCard();
    }

    /**
     * Opens the store page URL from resources through a chooser. A malformed URI is only logged;
     * the card is hidden and the answer logged in either case.
     */
    @Override public void onRateYesClicked(View view, AppRatingItem card) {
        Context context = g0();

        String chooserCaption = context.getResources().getString(R.string.app_rating_rate_app_chooser_caption);

        try {
            context.startActivity(Intent.createChooser(Intent.parseUri(context.getResources()
                    .getString(R.string.preferences_about_play_store_url), Intent.FLAG_ACTIVITY_NEW_TASK),
                    chooserCaption));
        } catch (URISyntaxException e) {
            AppHelper.logException(e);
        }

        hideAppRatingCard();
        AnalyticsTracker.logEvent(context, "experience_rate_yes", (Bundle) null);
    }

    /**
     * Prepares a feedback email with the contact address, subject and device debug info as body.
     * If the configured address is empty, no email is started, but the card is still hidden and
     * the answer logged.
     */
    @Override public void onHelpYesClicked(View view, AppRatingItem card) {
        j.m.d.c activity = f0();
        Resources resources = I();

        String chooserCaption = resources.getString(R.string.app_rating_email_chooser_caption);
        String address = resources.getString(R.string.preferences_about_contact_email_address);
        String subject = resources.getString(R.string.app_rating_email_subject);
        String bodyContent = UiUtils.getDebugInfo(activity, resources);

        if(!TextUtils.isEmpty(address)) {
            q_2 intentBuilder = q_2.a(activity);
            intentBuilder.b.setType("plain/text");
            if (intentBuilder.d == null) {
                intentBuilder.d = new ArrayList<>();
            }
            intentBuilder.d.add(address);
            intentBuilder.b.putExtra(Intent.EXTRA_SUBJECT, subject);
            intentBuilder.b.putExtra(Intent.EXTRA_TEXT, (CharSequence) bodyContent);
            intentBuilder.c = chooserCaption;
            intentBuilder.a.startActivity(Intent.createChooser(intentBuilder.a(), intentBuilder.c));
        }

        hideAppRatingCard();
        AnalyticsTracker.logEvent(activity, "experience_help_yes", (Bundle) null);
    }

    /**
     * The "like" answers only log; the card stays, since only the rate and help answers call
     * hideAppRatingCard.
     */
    @Override public void onLikeNoClicked(View view, AppRatingItem card) {
        AnalyticsTracker.logEvent(g0(), "experience_like_no", (Bundle) null);
    }

    @Override public void onLikeYesClicked(View view, AppRatingItem card) {
        AnalyticsTracker.logEvent(g0(), "experience_like_yes", (Bundle) null);
    }

    /**
     * Opens the tapped event's destination, adding destination_source "event" to the fragment's
     * tracking data.
     */
    @Override
    public void onEventClicked(View view, EventItem event) {
        Context context = view.getContext();

        TrackingData.Builder trackingDataBuilder = getTrackingDataBuilder();

        trackingDataBuilder.put("destination_source", "event");

        TrackingData trackingData = trackingDataBuilder.build();

        Destination destination = event.destination;

        // The arguments are positional, so their order must match openDestination's parameter list
        // exactly rather than the order of the Destination fields.
        AppHelper.openDestination(context, trackingData, false, true, destination.threadTypeId, destination.username,
                destination.userId, destination.updateId, destination.additionalInfoId, destination.commentId,
                destination.section, destination.url, destination.fieldName, destination.tab, destination.recipient,
                destination.groupId, destination.destinationType, destination.canonicalUrl, destination.merchantId,
                destination.eventId, destination.destinationHash, destination.groupName,
                destination.mascotcardCampaignId, destination.appendDebugInfoToBody, destination.fieldType,
                destination.mascotcardCampaignUrl, destination.subject, destination.body, destination.threadId,
                destination.query, destination.destinationHashCode);
    }

    /**
     * Dismisses the back-to-top tutorial for good by storing false under the key read at startup,
     * then removes the card.
     */
    @Override
    public void onBackToTopDismissClicked(View view, BackToTopItem card) {
        showBackToTopCard = false;

        AppPreferences.Editor editor = prefsHelper.edit();
        editor.delegate.putBoolean("show_back_to_top_tutorial_card", false);
        editor.delegate.apply();

        adapter.removeCard(backToTopCard);
        backToTopCard = null;

        adapter.a_4.b();
    }

    /**
     * Keeps the events loader in step with the current filter. A group or non-zero thread type
     * destroys the loader and removes the events card. The unfiltered list restarts the query, and
     * the new results arrive through onLoadFinished.
     */
    public final void restartEventsLoader(PepperGroup fragmentGroup) {
        if (!T()) {
            toString();
            return;
        }

        LoaderManager loaderManager = LoaderManager.getInstance(this);

        if (fragmentGroup != null || threadTypeId != 0) {
            loaderManager.destroyLoader(R.id.loader_query_events);

            if (eventsCard != null) {
                // The card's cursor is detached before the card leaves the adapter, since its
                // loader has just been destroyed.
                eventsCard.swapCursor((Cursor) null);
                adapter.removeCard(eventsCard);
                eventsCard = null;
            }

            adapter.a_4.b();
        } else {
            // Unlike initLoader in onThreadsLoadFinished, restartLoader always runs a new query,
            // so events refresh when the filter returns to the unfiltered list.
            loaderManager.restartLoader(R.id.loader_query_events, null, DealThreadsWithEventsFragment.this);
        }
    }
}
