package circlet.client.api.fields.type

import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

/**
 * A filter by the values of a date and time custom field.
 */
@ApiSerializable
class DateTimeCFFilter : CFFilter()
