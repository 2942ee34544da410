package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of a location custom field.
 */
@ApiSerializable
class LocationCFType
