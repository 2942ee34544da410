package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * Repository commit, as the records of its arena hold it.
 */
@ApiSerializable
data class RepositoryCommitRecord(
    override val id: String,
    val repositoryName: String,
    val branch: String,
    val commitHash: String,
    val message: String?,
    val timestamp: KDateTime,
    val parent: String?,
    val patchFileName: String?,
    val patchFileStorageId: String?,
    val authorName: String?,
    val authorEmail: String?,
    val changedFiles: List<String>?,
    val _arena: String
) : ARecord {
    /**
     * Commit records are never archived and never carry a temporary id; the arena is whatever
     * _arena was serialized with.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
