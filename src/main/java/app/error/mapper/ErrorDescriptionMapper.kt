/*
 * Contract for choosing the descriptive text shown for a loading event.
 */
package app.error.mapper

import app.common.result.Mapper
import app.display.model.TextModel
import app.messages.model.LoadingEvent

interface ErrorDescriptionMapper : Mapper<LoadingEvent, TextModel>
