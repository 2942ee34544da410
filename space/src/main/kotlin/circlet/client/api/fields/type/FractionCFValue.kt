package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of a fraction custom field.
 */
@ApiSerializable
class FractionCFValue
