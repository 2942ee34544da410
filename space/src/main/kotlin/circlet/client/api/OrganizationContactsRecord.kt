package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Organization contacts, as the records of its arena hold it.
 */
@ApiSerializable
data class OrganizationContactsRecord(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String
) : ExtRecord<OrganizationRecord> {
    override val temporaryId: String? get() = null
}
