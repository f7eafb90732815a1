/*
 * Mapper contract from the user-model User to the auth-flow User.
 */
package app.teldelor.data.mapper

import app.auth.flow.model.User as AuthUser
import app.common.result.Mapper
import app.user.model.User

interface UserMapper : Mapper<User, AuthUser>
