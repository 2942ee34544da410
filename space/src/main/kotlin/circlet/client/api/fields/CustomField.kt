package circlet.client.api.fields

import circlet.platform.api.ARecord
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.api.serialization.ApiSerializable

/**
 * A custom field of an extended type; its scope (none for the organization), constraint and access are given
 * where they are known.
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
    val _arena: String,
    val scope: ExtendedTypeScope? = null,
    val constraint: CFConstraint? = null,
    val access: AccessType? = null
) : ARecord {
    /**
     * The type of entity the field extends.
     */
    val extendedType: ExtendedType get() = key

    /**
     * The field's shown name: its title, or its code while it has none.
     */
    val name: String get() = title ?: code

    /**
     * A field is required only when it says it is not optional; one that does not say ([optional] null) is not.
     */
    val required: Boolean get() = optional == false

    /**
     * A tombstoned field reads as archived. deleted is a separate flag and does not affect
     * archived.
     */
    override val archived: Boolean get() = tombstone
    /**
     * The arena id comes from the stored _arena field, not from CustomFieldArena.
     */
    override val arenaId: String get() = _arena
    /**
     * Custom fields never carry a temporary id.
     */
    override val temporaryId: String? get() = null
}
