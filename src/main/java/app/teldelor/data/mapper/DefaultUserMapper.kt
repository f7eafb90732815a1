/*
 * Builds the auth-flow User from a user-model User. Plain profile fields are copied one to one.
 * The nested access token, statistics, profile banner and device objects are handed to injected
 * mappers. Each nested object is mapped only when present, and a null source stays null in the
 * result.
 */
package app.teldelor.data.mapper

import app.auth.flow.model.User as AuthUser
import app.user.model.User

/**
 * The four nested mappers come in through the constructor, so each nested conversion is defined
 * outside this class and can be replaced on its own.
 */
class DefaultUserMapper(
    private val userStatisticsMapper: UserStatisticsMapper,
    private val userTypeProfileBannerMapper: UserTypeProfileBannerMapper,
    private val accessTokenMapper: AccessTokenMapper,
    private val deviceToDeviceMapper : MssuInputMapper
) : UserMapper {

    /**
     * Source and target names match except that input.messagable feeds messageable. For example, a
     * user with statistics but no device gives a result with mapped statistics and device = null.
     */
    override fun map(input: User): AuthUser =
        AuthUser(
            username = input.username,
            userId = input.userId,
            accessToken = input.accessToken?.let(accessTokenMapper::map),
            allowToBeFollowed = input.allowToBeFollowed,
            activeThreads = input.activeThreads,
            commentsPerDay = input.commentsPerDay,
            commentCount = input.commentCount,
            canAccessInbox = input.canAccessInbox,
            canChangeEmail = input.canChangeEmail,
            canChangePassword = input.canChangePassword,
            canIgnore = input.canIgnore,
            canMessage = input.canMessage,
            description = input.description,
            email = input.email,
            firstName = input.firstName,
            followable = input.followable,
            followed = input.followed,
            iconDetailUrl = input.iconDetailUrl,
            iconListUrl = input.iconListUrl,
            ignored = input.ignored,
            invisible = input.invisible,
            joined = input.joined,
            lastName = input.lastName,
            likesReceived = input.likesReceived,
            messageable = input.messagable,
            pepperUrl = input.pepperUrl,
            shouldSendGoogleTokenWhenUpdatingPasswordOrEmail = input.shouldSendGoogleTokenWhenUpdatingPasswordOrEmail,
            statistics = input.statistics?.let(userStatisticsMapper::map),
            status = input.status,
            threads = input.threads,
            title = input.title,
            userTypeIconUrl = input.userTypeIconUrl,
            userTypeProfileBanner = input.userTypeProfileBanner?.let(userTypeProfileBannerMapper::map),
            device = input.device?.let(deviceToDeviceMapper::map)
        )
}
