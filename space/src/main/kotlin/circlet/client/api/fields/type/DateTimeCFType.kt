package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of a date and time custom field.
 */
@ApiSerializable
class DateTimeCFType
