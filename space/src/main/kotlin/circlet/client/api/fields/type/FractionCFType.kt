package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of a fraction custom field.
 */
@ApiSerializable
class FractionCFType
