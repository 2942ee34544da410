package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of an enumeration custom field.
 */
@ApiSerializable
class CFEnumValue(val id: String)
