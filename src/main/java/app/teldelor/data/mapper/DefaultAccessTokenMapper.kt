/*
 * Converts a user-model access token into the auth-flow token by copying token and passing secret
 * in as tokenSecret.
 */
package app.teldelor.data.mapper

import app.auth.flow.model.UserAccessToken as AuthUserAccessToken
import app.user.model.UserAccessToken

class DefaultAccessTokenMapper() : AccessTokenMapper {

    override fun map(input: UserAccessToken): AuthUserAccessToken =
        AuthUserAccessToken(
            token = input.token,
            tokenSecret = input.secret,
        )
}
