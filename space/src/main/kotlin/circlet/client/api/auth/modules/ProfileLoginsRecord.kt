package circlet.client.api.auth.modules

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Profile logins, as the records of its arena hold it.
 */
@ApiSerializable
data class ProfileLoginsRecord(
    override val id: String,
    val loginData: List<String>,
    val _arena: String
) : ARecord {
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
