/*
 * Declares the conversion from a request Outcome to a LoadingEvent.
 */
package app.lorlaza.mapping

import app.common.result.Mapper
import app.network.error.Outcome
import app.messages.model.LoadingEvent

interface SignalMapper : Mapper<Outcome, LoadingEvent>
