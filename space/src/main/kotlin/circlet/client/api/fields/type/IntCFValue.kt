package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of an integer custom field.
 */
@ApiSerializable
class IntCFValue
