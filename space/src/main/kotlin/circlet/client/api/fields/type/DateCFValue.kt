package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of a date custom field.
 */
@ApiSerializable
class DateCFValue
