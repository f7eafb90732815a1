/*
 * Contract for choosing which subscription menu item to show for a subscription state.
 */
package app.error.mapper

import app.common.result.Mapper
import app.lorlaza.MenuItem2
import app.messages.model.SubscriptionState

interface ErrorKindMapper : Mapper<SubscriptionState, MenuItem2>
