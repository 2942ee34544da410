package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of a boolean custom field.
 */
@ApiSerializable
class BooleanCFValue
