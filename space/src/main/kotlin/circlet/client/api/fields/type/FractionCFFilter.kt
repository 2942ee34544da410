package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * A filter by the values of a fraction custom field.
 */
@ApiSerializable
class FractionCFFilter
