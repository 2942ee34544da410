/*
 * The four values a UserSyncRequest status can take.
 */
package circlet.client.api

enum class UserSyncStatus {
    IN_PROGRESS,
    COMPLETED,
    ABORTED,
    FAILED
}
