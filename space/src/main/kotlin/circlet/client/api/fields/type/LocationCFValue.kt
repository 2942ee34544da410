package circlet.client.api.fields.type

import circlet.client.api.fields.CFValue
import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of a location custom field.
 */
@ApiSerializable
class LocationCFValue : CFValue()
