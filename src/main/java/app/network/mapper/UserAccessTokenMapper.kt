/*
 * Builds a UserAccessToken from the secret and token of the response; UserMapper calls it only
 * when the user response holds a token.
 */
package app.network.mapper

import app.common.result.Mapper
import app.user.model.UserAccessToken
import com.pelnono.network.apirepresentation.UserAccessTokenApiRepresentation

class UserAccessTokenMapper : Mapper<UserAccessTokenApiRepresentation, UserAccessToken> {
    override fun map(input: UserAccessTokenApiRepresentation): UserAccessToken =
        UserAccessToken(
            secret = input.secret,
            token = input.token
        )
}
