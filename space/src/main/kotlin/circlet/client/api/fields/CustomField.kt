package circlet.client.api.fields

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A custom field of an extended type.
 */
@ApiSerializable
data class CustomField(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
