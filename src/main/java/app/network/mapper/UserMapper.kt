/*
 * Converts a user response into the app's User model. Plain fields are copied one for one. Four
 * nested parts each go to their own injected mapper: the access token, statistics, profile banner
 * and device. Each nested part is optional, so its sub-mapper runs only when the response holds
 * that part, and a missing part stays null in the User.
 */
package app.network.mapper

import app.common.result.Mapper
import app.user.model.User
import com.pelnono.network.apirepresentation.UserApiRepresentation

class UserMapper(
    private val userAccessTokenApiRepresentationMapper: UserAccessTokenMapper,
    private val userStatisticsApiRepresentationMapper: UserStatisticsMapper,
    private val userTypeProfileBannerApiRepresentationMapper: UserTypeProfileBannerMapper,
    private val deviceApiRepresentationMapper: DeviceMapper
) : Mapper<UserApiRepresentation, User> {

    /**
     * The response field messageable feeds the model field messagable, so a text search for one of
     * the two names does not find the other. The return type is inferred from the User constructor
     * call, so changing that constructor changes what map returns.
     */
    override fun map(input: UserApiRepresentation) = User(
        username = input.username,
        userId = input.userId,
        accessToken = input.accessToken?.let { userAccessTokenApiRepresentationMapper.map(it) },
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
        messagable = input.messageable,
        pepperUrl = input.pepperUrl,
        shouldSendGoogleTokenWhenUpdatingPasswordOrEmail =
        input.shouldSendGoogleTokenWhenUpdatingPasswordOrEmail,
        statistics = input.statistics?.let { userStatisticsApiRepresentationMapper.map(it) },
        status = input.status,
        threads = input.threads,
        title = input.title,
        userTypeIconUrl = input.userTypeIconUrl,
        userTypeProfileBanner = input.userTypeProfileBanner?.let {
            userTypeProfileBannerApiRepresentationMapper.map(
                it
            )
        },
        device = input.device?.let { deviceApiRepresentationMapper.map(it) }
    )
}
