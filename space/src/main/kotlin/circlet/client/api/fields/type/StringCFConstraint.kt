package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * A constraint on the values of a string custom field.
 */
@ApiSerializable
class StringCFConstraint
