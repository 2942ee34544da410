package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of an integer custom field.
 */
@ApiSerializable
class IntCFType
