package circlet.rd.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A personal parameter of dev environments in plain text.
 */
@ApiSerializable
data class UserDevEnvPlainParameterRecord(
    override val id: String,
    val key: String,
    val value: String,
    val description: String,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? = null
}
