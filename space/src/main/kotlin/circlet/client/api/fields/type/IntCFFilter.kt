package circlet.client.api.fields.type

import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

/**
 * A filter by the values of an integer custom field.
 */
@ApiSerializable
class IntCFFilter : CFFilter()
