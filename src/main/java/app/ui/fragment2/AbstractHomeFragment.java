/*
 * Adds optional cards to the thread list: an event banner fed by its own cursor loader, plus
 * newsletter, app-rating and back-to-top tutorial cards whose visibility comes from stored
 * preferences. onActivityCreated reads the card flags once, and each onThreadsLoaded adds or
 * removes the matching adapter sections depending on whether thread data arrived. The event loader
 * runs only while neither a group nor a thread type filter is set, and reloadForGroup restarts it
 * or tears it down when the filter changes. Card button callbacks open an email, store or
 * subscription screen, log an analytics event and hide their card, writing a preference so the
 * card stays hidden.
 */
package app.ui.fragment2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ShareCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.badge.AnalyticsLogger;
import app.badge.CoroutineUtilsKt;
import app.badge.UriSqlMapper;
import app.cache.ContentCursorLoader;
import app.component.AvatarProvider;
import app.delegates.AppRatingDelegate;
import app.delegates.BackToTopTutorialPromptDelegate;
import app.delegates.EventDelegate;
import app.delegates.NewsletterDelegate;
import app.delegates.OffsetEventDelegate;
import app.destinations.DestinationRecord;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.BaseThreadListAdapter;
import app.pinned.holders.CardHolderTwo;
import app.pinned.holders.ChoiceHolder;
import app.pinned.holders.EventHolder;
import app.pinned.holders.RequestFeelingsHolder;
import app.preferences.ApplicationPreferences;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.SubscribeToNewsletterActivity;
import com.preisjaeger.R;

import java.net.URISyntaxException;

public abstract class AbstractHomeFragment<A extends BaseThreadListAdapter> extends AbstractPinnedThreadsFragment<A>
        implements EventDelegate.Listener, NewsletterDelegate.Listener, AppRatingDelegate.Listener,
        BackToTopTutorialPromptDelegate.Listener {

    /**
     * Card sections currently inserted into the adapter; each is null while its card is not in the
     * list, and the null checks in onThreadsLoaded and onLoadFinished use this so a section is
     * never added twice.
     */
    public AppRatingDelegate experienceCard;
    public NewsletterDelegate newsletterCard;
    public OffsetEventDelegate eventBannerCard;
    public BackToTopTutorialPromptDelegate backToTopCard;

    /**
     * Created in onActivityCreated; the hide methods and onCardAction write through it, so they
     * must not run before that.
     */
    public ApplicationPreferences cardPreferences;
    /**
     * All three flags stay false unless the fragment argument marks this tab as the user's start
     * tab, so the other tabs never show these cards.
     */
    public boolean showAppRatingCard;
    public boolean showBackToTopCard;
    public boolean showNewsletterCard;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cardPreferences = new ApplicationPreferences(getContext());
        // getArguments() must be non-null here, or this throws.
        if (getArguments().getBoolean("arg:is_selected_tab_the_user_defined_start_tab")) {
            // The argument tells the preference call whether this is a fresh creation or a restore
            // after recreation.
            showAppRatingCard = cardPreferences.isRatingCardVisible(savedInstanceState == null);
            showNewsletterCard = cardPreferences.preferences
                    .getBoolean("show_newsletter_card", true);
            // The back-to-top card is only considered when the rating card is off, so the two
            // never appear together.
            if (!showAppRatingCard) {
                showBackToTopCard = cardPreferences.preferences
                    .getBoolean("show_back_to_top_tutorial_card", true);
            }
        }
    }

    @Override
    public void setGroupAndReload(PepperGroup group, boolean fromOnReverse) {
        // The event banner is updated for the incoming group before the superclass reloads the
        // threads.
        reloadForGroup(group);
        super.setGroupAndReload(group, fromOnReverse);
    }

    @Override
    public void setThreadTypeAndReload(long threadTypeId, boolean fromOnReverse) {
        // Passes the current group field, since this call changes only the thread type.
        reloadForGroup(group);
        super.setThreadTypeAndReload(threadTypeId, fromOnReverse);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Event rows carry their destination columns alongside their display fields.
        if (id == R.id.loader_query_events) {
            Uri uri = UriSqlMapper.EVENTS_DESTINATIONS_URI;
            String[] projection = {"events_id", "events_title", "events_background_color_int", "events_order_by",
                    "events_start_date", "events_icon_list_url", "events_hero_banner_table_url",
                    "events_hero_banner_smartphone_url", "events_destination_hash", "destinations_canonical_url",
                    "destinations_destination_type", "destinations_tab", "destinations_section",
                    "destinations_field_type", "destinations_field_name", "destinations_group_id",
                    "destinations_group_name", "destinations_merchant_id", "destinations_event_id",
                    "destinations_query", "destinations_thread_id", "destinations_thread_type_id",
                    "destinations_comment_id", "destinations_additional_info_id", "destinations_update_id",
                    "destinations_user_id", "destinations_username", "destinations_hash_code", "destinations_url",
                    "destinations_mascotcard_campaign_id", "destinations_mascotcard_campaign_url",
                    "destinations_recipient", "destinations_subject", "destinations_body",
                    "destinations_append_debug_info_to_body", "exploration_definition_section",
                    "top_display_title", "top_display_image_url", "top_display_template", "criteria_query",
                    "criteria_tab", "criteria_group_id", "criteria_merchant_id", "criteria_event_id",
                    "criteria_user_id"};
            // Only events flagged 1 for banner display are queried, with the earliest start date
            // first.
            String selection = "events_should_be_displayed_as_banner_in_list= ?";
            String[] selectionArgs = { "1" };
            String sortOrder = "events_start_date ASC";

            return new ContentCursorLoader(getContext(), uri, projection, selection, selectionArgs, sortOrder);
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The event loader result builds, updates or drops the banner section; all other loaders
        // go to the superclass.
        if (loader.getId() == R.id.loader_query_events) {
            ContentCursorLoader cursorLoader = (ContentCursorLoader) loader;
            // A first non-empty result creates the banner section; an empty or null result while
            // no banner exists changes nothing.
            if (eventBannerCard == null) {
                if (data != null && data.getCount() > 0) {
                    eventBannerCard = new OffsetEventDelegate(getContext(), data, this,
                            AvatarProvider.from(this));
                    ((BaseThreadListAdapter) adapter).addSection(eventBannerCard);
                    ((BaseThreadListAdapter) adapter).notifyDataSetChanged();
                }
            } else {
                // Later results are given to the existing delegate. A null or empty result then
                // removes the section and clears the field, so the next non-empty result creates a
                // new banner; for example, a banner showing 2 events followed by a 0-row result
                // leaves no banner.
                if (data != eventBannerCard.cursor) {
                    eventBannerCard.cursor = data;
                }
                if (data == null || data.getCount() == 0) {
                    ((BaseThreadListAdapter) adapter).removeSection(eventBannerCard);
                    eventBannerCard = null;
                }
                ((BaseThreadListAdapter) adapter).notifyDataSetChanged();
            }
        } else {
            super.onLoadFinished(loader, data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // A reset of the event loader is ignored here; the banner is only cleared by a later
        // result or by reloadForGroup.
        if (loader.getId() != R.id.loader_query_events) {
            super.onLoaderReset(loader);
        }
    }

    @Override
    public void onThreadsLoaded(ContentCursorLoader cursorLoader, Cursor data) {
        // Null thread data removes each enabled card that is present; non-null data adds each
        // enabled card that is missing.
        if (data == null) {
            if (showNewsletterCard && newsletterCard != null) {
                ((BaseThreadListAdapter) adapter).removeSection(newsletterCard);
                newsletterCard = null;
            }
            if (showAppRatingCard && experienceCard != null) {
                ((BaseThreadListAdapter) adapter).removeSection(experienceCard);
                experienceCard = null;
            }
            if (showBackToTopCard && backToTopCard != null) {
                ((BaseThreadListAdapter) adapter).removeSection(backToTopCard);
                backToTopCard = null;
            }
        } else {
            if (showNewsletterCard && newsletterCard == null) {
                newsletterCard = new NewsletterDelegate(this);
                ((BaseThreadListAdapter) adapter).addSection(newsletterCard);
            }
            if (showAppRatingCard && experienceCard == null) {
                experienceCard = new AppRatingDelegate(this);
                ((BaseThreadListAdapter) adapter).addSection(experienceCard);
            }
            if (showBackToTopCard && backToTopCard == null) {
                backToTopCard = new BackToTopTutorialPromptDelegate(getContext(), this);
                ((BaseThreadListAdapter) adapter).addSection(backToTopCard);
            }
        }
        // The superclass runs after the cards are adjusted; in AbstractPinnedThreadsFragment it
        // restarts the pinned-threads loader.
        super.onThreadsLoaded(cursorLoader, data);
        // initLoader reuses an existing loader with this id instead of querying again, so repeated
        // thread loads do not restart the event query.
        if (group == null && threadTypeId == 0L) {
            // only start the loader if no group and no thread type is selected
            LoaderManager.getInstance(this).initLoader(R.id.loader_query_events, null, this);
        }
    }

    @Override
    public void onHelpYes(View stub, RequestFeelingsHolder holder) {
        // Builds a feedback email and offers it through a chooser only when the contact address
        // resource is non-empty; the card is hidden and the event logged either way.
        Activity activity = requireActivity();
        Resources res = getResources();
        String chooserCaption = res.getString(R.string.app_rating_email_chooser_caption);
        String contactAddress = res.getString(R.string.preferences_about_contact_email_address);
        String subject = res.getString(R.string.app_rating_email_subject);
        String body = CoroutineUtilsKt.getEmailText(activity, res);
        if (!TextUtils.isEmpty(contactAddress)) {
            ShareCompat.IntentBuilder.from(activity)
                    .setType("plain/text")
                    .addEmailTo(contactAddress)
                    .setSubject(subject)
                    .setText(body)
                    .setChooserTitle(chooserCaption)
                    .startChooser();
        }
        // Hiding persists the choice, so this card does not come back on later loads.
        hideAppRatingCard();
        AnalyticsLogger.logEvent(activity, "experience_help_yes", null);
    }

    @Override
    public void onHelpNo(View stub, RequestFeelingsHolder holder) {
        hideAppRatingCard();
        AnalyticsLogger.logEvent(requireContext(), "experience_help_no", null);
    }

    /**
     * Only logs the answer; the card stays in the list.
     */
    @Override
    public void onLikeYes(View stub, RequestFeelingsHolder holder) {
        AnalyticsLogger.logEvent(requireContext(), "experience_like_yes", null);
    }

    @Override
    public void onLikeNo(View stub, RequestFeelingsHolder holder) {
        AnalyticsLogger.logEvent(requireContext(), "experience_like_no", null);
    }

    @Override
    public void onRateYes(View stub, RequestFeelingsHolder holder) {
        // Parses the store URL resource into an intent and shows it in a chooser; a malformed URL
        // is reported through AppUtils.reportError and the card is still hidden.
        Context context = requireContext();
        Resources res = context.getResources();
        String chooserCaption = res.getString(R.string.app_rating_rate_app_chooser_caption);
        String playStoreUrl = res.getString(R.string.preferences_about_play_store_url);
        try {
            Intent intent = Intent.parseUri(playStoreUrl, Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intent, chooserCaption));
        } catch (URISyntaxException e) {
            AppUtils.reportError(e);
        }
        hideAppRatingCard();
        AnalyticsLogger.logEvent(context, "experience_rate_yes", null);
    }

    @Override
    public void onRateNo(View stub, RequestFeelingsHolder holder) {
        hideAppRatingCard();
        AnalyticsLogger.logEvent(requireContext(), "experience_rate_no", null);
    }

    /**
     * Clears the flag, stores -1 in preferences, and removes the section, so neither this
     * session's later thread loads nor a new creation add the card again.
     */
    public final void hideAppRatingCard() {
        showAppRatingCard = false;
        // -1 stops the countdown, so the card is not shown again
        cardPreferences.newEditor().setShowAppRatingCard(-1).apply();
        ((BaseThreadListAdapter) adapter).removeSection(experienceCard);
        experienceCard = null;
        ((BaseThreadListAdapter) adapter).notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View stub, EventHolder holder) {
        // The fallback payload is the screen's primary definition tagged with destination_source
        // "event", passed to AppUtils.openDestination together with every field of the tapped
        // banner's destination.
        Context context = stub.getContext();
        JsonPayload.Builder fallbackBuilder = getPrimaryDefinition();
        fallbackBuilder.put("destination_source", "event");
        JsonPayload fallback = fallbackBuilder.build();
        DestinationRecord destination = holder.impressionTracker;
        AppUtils.openDestination(context, fallback, false, true,
                destination.canonicalUrl, destination.destinationType, destination.tab, destination.section,
                destination.fieldType, destination.fieldName, destination.groupId, destination.groupName,
                destination.merchantId, destination.eventId, destination.query, destination.threadId,
                destination.commentId, destination.additionalInfoId, destination.updateId, destination.userId,
                destination.username, destination.threadType, destination.hashCode,
                destination.url, destination.mascotcardCampaignId, destination.mascotcardCampaignUrl,
                destination.recipient, destination.subject, destination.body,
                destination.appendDebugInfoToBody, destination.explorationDefinition);
    }

    // NEWSLETTER CARD
    @Override
    public void onOfCourseClick(View stub, ChoiceHolder choiceHolder) {
        // The card is hidden after starting the subscribe screen, so it does not return when the
        // user comes back.
        SubscribeToNewsletterActivity.start(getActivity());
        hideNewsletterCard();
    }

    @Override
    public void onNoThanksClick(View stub, ChoiceHolder choiceHolder) {
        hideNewsletterCard();
    }

    /**
     * Clears the flag, stores false in preferences and removes the section, following the same
     * steps as hideAppRatingCard.
     */
    public final void hideNewsletterCard() {
        showNewsletterCard = false;
        cardPreferences.newEditor().setShowNewsletterCard(false).apply();
        ((BaseThreadListAdapter) adapter).removeSection(newsletterCard);
        newsletterCard = null;
        ((BaseThreadListAdapter) adapter).notifyDataSetChanged();
    }

    /**
     * Needs the fragment to be added, because LoaderManager and the adapter are only usable then.
     * The check uses the given group and the current threadTypeId field.
     */
    public final void reloadForGroup(PepperGroup group) {
        if (isAdded()) {
            LoaderManager lm = LoaderManager.getInstance(this);
            if (group == null && threadTypeId == 0L) {
                // only start the loader if no group and no thread type is selected
                lm.restartLoader(R.id.loader_query_events, null, this);
            } else {
                // With a filter active, the event loader is destroyed and the banner's cursor is
                // swapped for null before its section is removed, so no banner remains in a
                // filtered list.
                lm.destroyLoader(R.id.loader_query_events);
                if (eventBannerCard != null) {
                    eventBannerCard.swapCursor(null);
                    ((BaseThreadListAdapter) adapter).removeSection(eventBannerCard);
                    eventBannerCard = null;
                }
                ((BaseThreadListAdapter)adapter).notifyDataSetChanged();
            }
        } else {
            toString();
        }
    }

    // BACK TO TOP TUTORIAL CARD
    @Override
    public void onCardAction(View stub, CardHolderTwo cardViewHolder) {
        // Hides the back-to-top card for good: clears the flag, stores false in preferences and
        // removes the section.
        showBackToTopCard = false;
        cardPreferences.newEditor().setShowBackToTopTutorialCard(false).apply();
        ((BaseThreadListAdapter) adapter).removeSection(backToTopCard);
        backToTopCard = null;
        ((BaseThreadListAdapter) adapter).notifyDataSetChanged();
    }
}
