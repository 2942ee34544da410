package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * A new value of an enumeration custom field.
 */
@ApiSerializable
class EnumCFInputValue
