package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of a string custom field.
 */
@ApiSerializable
class StringCFValue
