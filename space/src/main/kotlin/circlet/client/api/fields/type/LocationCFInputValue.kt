package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.platform.api.serialization.ApiSerializable

/**
 * A new value of a location custom field.
 */
@ApiSerializable
class LocationCFInputValue : CFInputValue
