package circlet.client.api.fields.type

import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

/**
 * A filter by the values of an autonumber custom field.
 */
@ApiSerializable
class AutonumberCFFilter : CFFilter()
