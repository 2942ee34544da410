package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * A new value of a location custom field.
 */
@ApiSerializable
class LocationCFInputValue
