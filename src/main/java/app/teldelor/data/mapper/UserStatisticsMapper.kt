/*
 * Mapper contract from user-model statistics to the auth-flow UserStatistics.
 */
package app.teldelor.data.mapper

import app.auth.flow.model.UserStatistics as AuthUserStatistics
import app.common.result.Mapper
import app.user.model.UserStatistics

interface UserStatisticsMapper : Mapper<UserStatistics, AuthUserStatistics>
