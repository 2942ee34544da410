package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Organization contacts, as the records of its arena hold it.
 */
@ApiSerializable
data class OrganizationContactsRecord(
    override val id: String,
    val _events: String?,
    val _arena: String
) : ExtRecord<OrganizationRecord> {
    /**
     * Never archived and never temporary; the arena is taken from the serialized _arena field.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
