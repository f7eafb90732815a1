/*
 * Mapper contract that turns a user-model access token into the auth-flow access token.
 */
package app.teldelor.data.mapper

import app.auth.flow.model.UserAccessToken as AuthUserAccessToken
import app.common.result.Mapper
import app.user.model.UserAccessToken

interface AccessTokenMapper : Mapper<UserAccessToken, AuthUserAccessToken>
