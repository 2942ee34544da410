package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of a string custom field.
 */
@ApiSerializable
class StringCFType
