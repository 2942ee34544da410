package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * A constraint on the values of an integer custom field.
 */
@ApiSerializable
class IntCFConstraint
