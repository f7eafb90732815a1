/*
 * Routes a Destination by handing all of its fields to AppUtils.openDestination and returning that
 * call's result. The screen name and source are packed into a JSON ocular context, the
 * destination's information is turned into typed arguments, and absent values get fixed defaults
 * so openDestination always receives the full argument list.
 */
package app.navigation.destination

import android.content.Context
import app.destinations.DestinationRecord
import app.destinations.DestinationRecord.DestinationType
import app.destinations.ThreadType
import app.di.factory.AppUtils
import app.exploration.model.JsonPayload
import com.pelnono.presentation.model.Destination
import org.json.JSONObject
import pepper.navigation.DestinationRouter

/**
 * Implementation of [DestinationRouter] using exploration navigation system.
 *
 * This implementation bridges the generic [DestinationRouter] interface with
 * [AppUtils.openDestination], delegating all actual routing logic to it.
 */
class ExplorationNavigator(
) : DestinationRouter {

    /**
     * When destinationInformation is null, every argument taken from it falls back to its default:
     * -1L for numeric ids, UNKNOWN for tab, section, settings category, preference key and thread
     * type, null for text fields and false for appendDebugInfoToBody. Ids present but with an
     * unrecognised key still go through fromKey or fromId, whose result is passed as is; newTask
     * and clearStack pass through unchanged.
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
        // The context object holds only these two keys; for example screenName "home" and
        // destinationSource "push" give a JSON string with screen_name "home" and
        // destination_source "push".
        val jsonObject = JSONObject()
        jsonObject.put("screen_name", screenName)
        jsonObject.put("destination_source", destinationSource)
        // The JSON is serialised once here and passed on as a string inside JsonPayload, so later
        // changes to jsonObject would not reach it.
        val ocularContext = JsonPayload(jsonObject.toString())

        // Returns whatever openDestination returns. The withFallback flag decides whether the
        // canonical URL may stand in for a destination without a screen; no routing is done here.
        return AppUtils.openDestination(
            context,
            ocularContext,
            newTask,
            clearStack,
            if (withFallback) destination.canonicalUrl else null,
            DestinationType.fromKey(destination.destinationType),
            info?.tab?.let { DestinationRecord.Tab.fromKey(it) } ?: DestinationRecord.Tab.UNKNOWN,
            info?.section?.let { DestinationRecord.Section.fromKey(it) } ?: DestinationRecord.Section.UNKNOWN,
            info?.fieldType?.let { DestinationRecord.SettingsCategory.fromKey(it) }
                ?: DestinationRecord.SettingsCategory.UNKNOWN,
            info?.fieldName?.let { DestinationRecord.PreferenceKey.fromKey(it) }
                ?: DestinationRecord.PreferenceKey.UNKNOWN,
            info?.groupId ?: -1L,
            info?.groupName,
            info?.merchantId ?: -1L,
            info?.eventId ?: -1L,
            info?.query,
            info?.threadId ?: -1L,
            info?.commentId ?: -1L,
            info?.additionalInfoId ?: -1L,
            info?.threadUpdateId ?: -1L,
            info?.userId ?: -1L,
            info?.username,
            info?.threadTypeId?.let { ThreadType.fromId(it) } ?: ThreadType.UNKNOWN,
            info?.hash,
            info?.url,
            destination.mascotcardCampaignId,
            destination.mascotcardCampaignUrl,
            info?.recipient,
            info?.subject,
            info?.body,
            info?.appendDebugInfoToBody ?: false,
            info?.explorationDefinition,
        )
    }
}
