/*
 * Snapshot of one sync run: its status, start time and optional finish time, counts of created,
 * updated and deleted users, groups and memberships, and any error messages.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDateTime

data class UserSyncRequest(
    val id: String,
    val status: UserSyncStatus,
    val createdAt: KotlinXDateTime,
    val finishedAt: KotlinXDateTime?,
    val usersCreated: Int,
    val usersUpdated: Int,
    val usersDeleted: Int,
    val groupsCreated: Int,
    val groupsUpdated: Int,
    val groupsDeleted: Int,
    val groupMembershipsCreated: Int,
    val groupMembershipsDeleted: Int,
    val errorMessages: List<String>?,
)
