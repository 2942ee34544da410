package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * Vault connection, as the records of its arena hold it.
 */
@ApiSerializable
data class VaultConnectionRecord(
    override val id: String,
    val `package`: String,
    val packageKey: String,
    val username: String?,
    val password: String?,
    val token: String?,
    val vaultName: String,
    val fileName: String,
    val modified: KDateTime,
    val modifiedBy: CPrincipal,
    val created: KDateTime,
    val createdBy: CPrincipal,
    val tombstone: Boolean,
    val _arena: String
) : ARecord {
    /**
     * Archived follows [tombstone]: a tombstoned connection counts as archived.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    /**
     * Always null: no client-made id is kept for this record.
     */
    override val temporaryId: String? get() = null
}
