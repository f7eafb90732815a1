/*
 * Copies a signed-in User into the account preferences through AppUtils.saveAccountPreferences,
 * returning Failure without writing anything when the user id or access token is unusable.
 */
package app.bridge.datastore

import android.content.Context
import app.auth.flow.model.User
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.lorlaza.source.ItemFetcher
import app.di.factory.AppUtils

class UserDataSyncer(context: Context) : ItemFetcher {

    /**
     * Only the application context is kept, so a short-lived context passed to the constructor is
     * not retained.
     */
    private val appContext: Context = context.applicationContext

    override fun fetch(user: User): Result<Unit, Unit> {
        val userId = user.userId
        val accessToken = user.accessToken

        // Ids of -1 and below are rejected, so userId -1 returns Failure while userId 0 goes on to
        // be saved.
        if (userId <= -1) {
            return Failure(Unit)
        }

        if (accessToken == null) {
            return Failure(Unit)
        }

        val username = user.username
        val title = user.title
        // Only whether a banner exists is saved, not the banner itself.
        val hasProfileBanner = user.userTypeProfileBanner != null
        val userTypeIconUrl = user.userTypeIconUrl
        val email = user.email
        val iconDetailUrl = user.iconDetailUrl
        val description = user.description

        val token = accessToken.token
        val accessTokenSecret = accessToken.tokenSecret

        // Missing flags default to false, so a null canMessage is saved as false.
        val canMessage = user.canMessage ?: false
        val canAccessInbox = user.canAccessInbox ?: false
        val canChangeEmail = user.canChangeEmail ?: false
        val canChangePassword = user.canChangePassword ?: false
        val shouldSendGoogleTokenWhenUpdatingPasswordOrEmail = user.shouldSendGoogleTokenWhenUpdatingPasswordOrEmail ?: false

        // The arguments are positional, so their order must match the parameters of
        // saveAccountPreferences; once this returns, the result is always Success.
        AppUtils.saveAccountPreferences(
            appContext,
            userId,
            username,
            title,
            hasProfileBanner,
            userTypeIconUrl,
            email,
            iconDetailUrl,
            description,
            token,
            accessTokenSecret,
            canMessage,
            canAccessInbox,
            canChangeEmail,
            canChangePassword,
            shouldSendGoogleTokenWhenUpdatingPasswordOrEmail
        )

        return Success(Unit)
    }

    companion object
}
