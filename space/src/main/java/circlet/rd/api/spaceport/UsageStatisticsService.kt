/*
 * Declares suspendable usage queries that each take a start time. Each query returns either named
 * values as UsageStatistic rows or a single Long total.
 */
package circlet.rd.api.spaceport

import circlet.platform.api.Api
import circlet.platform.api.KotlinXDateTime

interface UsageStatisticsService : Api {
    suspend fun templateUsage(
       from: KotlinXDateTime
    ): List<UsageStatistic>

    suspend fun environmentsByDay(
       from: KotlinXDateTime
    ): List<UsageStatistic>

    suspend fun activeUsersByNamespace(
       from: KotlinXDateTime
    ): List<UsageStatistic>

    /**
     * Unlike the list-returning queries, this one yields one total instead of rows keyed by name.
     */
    suspend fun activeUsersCount(
       from: KotlinXDateTime
    ): Long

    suspend fun createdEnvironmentsCount(
       from: KotlinXDateTime
    ): Long

    suspend fun ideTypesByEnvironments(
       from: KotlinXDateTime
    ): List<UsageStatistic>

    suspend fun environmentsByNamespace(
       from: KotlinXDateTime
    ): List<UsageStatistic>
}
