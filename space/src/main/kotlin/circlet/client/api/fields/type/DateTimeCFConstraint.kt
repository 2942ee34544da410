package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * A constraint on the values of a date and time custom field.
 */
@ApiSerializable
class DateTimeCFConstraint
