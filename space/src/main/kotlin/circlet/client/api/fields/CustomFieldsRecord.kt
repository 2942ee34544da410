package circlet.client.api.fields

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * The custom field values of an entity.
 */
@ApiSerializable
data class CustomFieldsRecord(
    override val id: String,
    val _arena: String,
    val orderedTypes: List<String>
) : ARecord {
    /**
     * Value records are never archived. orderedTypes keeps the order it was given in.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
