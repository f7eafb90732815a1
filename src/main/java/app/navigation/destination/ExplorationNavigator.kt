package app.navigation.destination

import android.content.Context
import app.destinations.DestinationRecord
import app.destinations.DestinationRecord.DestinationType
import app.destinations.ThreadType
import app.di.factory.openDestinationWithFallback
import app.exploration.model.JsonPayload
import com.pelnono.presentation.model.Destination
import org.json.JSONObject
import pepper.navigation.DestinationRouter

/**
 * Implementation of [DestinationRouter] using exploration navigation system.
 *
 * This implementation bridges the generic [DestinationRouter] interface with
 * the [openDestinationWithFallback] function, delegating all actual
 * routing logic to it.
 */
class ExplorationNavigator(
) : DestinationRouter {

    /**
     * Builds an ocular context from the screen name and source, then passes every destination
     * field on. Missing values are mapped to UNKNOWN enums, -1 ids, false or null.
     */
    override fun route(
        context: Context,
        newTask: Boolean,
        clearStack: Boolean,
        destination: Destination,
        screenName: String,
        destinationSource: String,
        withFallback: Boolean,
    ): Boolean {
        // Extract all destination information
        val info = destination.destinationInformation
        // The JSON holds only screen_name and destination_source, and is passed on as a string
        // with a null second field.
        val jsonObject = JSONObject()
        jsonObject.put("screen_name", screenName)
        jsonObject.put("destination_source", destinationSource)
        val ocularContext = JsonPayload(jsonObject.toString())

        // Returns whatever openDestinationWithFallback returns. The withFallback flag decides
        // whether a fallback is allowed, and no routing is done here.
        return openDestinationWithFallback(
            context = context,
            ocularContext = ocularContext,
            newTask = newTask,
            clearStack = clearStack,
            canonicalUrl = destination.canonicalUrl,
            type = DestinationType.fromKey(destination.destinationType),
            tab = info?.tab?.let { DestinationRecord.Tab.fromKey(it) }
                ?: DestinationRecord.Tab.UNKNOWN,
            section = info?.section?.let { DestinationRecord.Section.fromKey(it) }
                ?: DestinationRecord.Section.UNKNOWN,
            settingsCategory = info?.settingsCategory?.let { DestinationRecord.SettingsCategory.fromKey(it) }
                ?: DestinationRecord.SettingsCategory.UNKNOWN,
            settingsPreferenceKey = info?.settingsPreferenceKey?.let { DestinationRecord.PreferenceKey.fromKey(it) }
                ?: DestinationRecord.PreferenceKey.UNKNOWN,
            settingsOptionIndex = info?.settingsOptionIndex ?: -1L,
            settingsServiceId = info?.settingsServiceId,
            profileId = info?.profileId ?: -1L,
            promotionCategoryId = info?.promotionCategoryId ?: -1L,
            promotionUid = info?.promotionUid,
            threadId = info?.threadId ?: -1L,
            articleId = info?.articleId ?: -1L,
            commentId = info?.commentId ?: -1L,
            categoryId = info?.categoryId ?: -1L,
            savedSearchId = info?.savedSearchId ?: -1L,
            savedSearchName = info?.savedSearchName,
            threadType = info?.threadType?.toLong()?.let { ThreadType.fromId(it) }
                ?: ThreadType.UNKNOWN,
            searchQuery = info?.searchQuery,
            companyIds = info?.companyIds,
            mascotCampaignId = destination.mascotcardCampaignId,
            mascotCampaignUrl = destination.mascotcardCampaignUrl,
            sharedScreenTitle = info?.sharedScreenTitle,
            sharedScreenType = info?.sharedScreenType,
            sharedScreenJson = info?.sharedScreenJson,
            sharedAllowCaching = info?.sharedAllowCaching ?: false,
            sharedLayout = info?.explorationDefinition,
            withFallback = withFallback,
        )
    }
}
