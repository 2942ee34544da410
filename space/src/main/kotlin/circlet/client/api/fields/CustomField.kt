package circlet.client.api.fields

import circlet.platform.api.ARecord
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.serialization.ApiSerializable

/**
 * A custom field of an extended type.
 */
@ApiSerializable
data class CustomField(
    val key: ExtendedType,
    override val id: String,
    val code: String,
    val title: String?,
    val description: String?,
    val type: CFType,
    val optional: Boolean?,
    val deleted: Boolean,
    val settable: Boolean,
    val constraints: String?,
    val defaultValue: CFValue,
    val sortOrder: Int,
    val filterable: Boolean?,
    val enableCondition: String?,
    val projectRestriction: String?,
    val tombstone: Boolean,
    val _arena: String
) : ARecord {
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
