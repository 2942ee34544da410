package circlet.rd.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A personal secret parameter of dev environments; its value never leaves the server.
 */
@ApiSerializable
data class UserDevEnvSecretParameterRecord(
    override val id: String,
    val key: String,
    val description: String,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? = null
}
