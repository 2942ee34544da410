package circlet.client.api.fields

import circlet.client.api.CPrincipalDetails
import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of an enumeration custom field: its [id] (none while it is not saved), its text and who added it, where
 * known.
 */
@ApiSerializable
data class EnumValueData(
    val id: String?,
    val value: String,
    val principal: CPrincipalDetails?
)
