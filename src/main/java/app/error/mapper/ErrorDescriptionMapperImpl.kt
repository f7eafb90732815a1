/*
 * Chooses the description text for each loading event. Each of the four object states maps to a
 * fixed string resource, and an Error event supplies its own message as a literal.
 */
package app.error.mapper

import app.display.model.StringLiteral
import app.display.model.StringRes
import app.display.model.TextModel
import app.messages.model.LoadingEvent
import app.messages.model.LoadingEvent.Empty
import app.messages.model.LoadingEvent.Error
import app.messages.model.LoadingEvent.Loaded
import app.messages.model.LoadingEvent.Loading
import app.messages.model.LoadingEvent.Refreshing
import app.resource.ErrorStringIds

class ErrorDescriptionMapperImpl : ErrorDescriptionMapper {

    /**
     * This when has no else branch, so adding a LoadingEvent subtype stops compilation until it
     * gets a branch here.
     */
    override fun map(input: LoadingEvent): TextModel = when (input) {
        Loading -> StringRes(ErrorStringIds.empty_description_network_error)
        Loaded -> StringRes(ErrorStringIds.empty_description_server_error)
        Empty -> StringRes(ErrorStringIds.empty_description_internal_error)
        Refreshing -> StringRes(ErrorStringIds.empty_description_unknown_error)
        is Error -> StringLiteral(input.message)
    }
}
