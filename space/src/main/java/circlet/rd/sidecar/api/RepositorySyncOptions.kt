/*
 * Says, per named repository and path, whether to sync it and which branch.
 */
package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepositorySyncOptions(
    val repositoryName: String,
    val repositoryPath: String,
    val syncType: RepositorySyncType,
    val branch: String,
) {
    /**
     * The branch is required even for NO_SYNC.
     */
    enum class RepositorySyncType {
        NO_SYNC,
        SYNC_BRANCH
    }
}
