package circlet.platform.api.customFields

import circlet.platform.api.serialization.ApiSerializable

/**
 * A type of entity that custom fields extend: its key, shown name, parent type and the kind of scope its fields live in.
 */
@ApiSerializable
data class ExtendedType(
    val key: String,
    val displayName: String,
    val parent: String?,
    val scopeType: ExtendedTypeScopeType
)
