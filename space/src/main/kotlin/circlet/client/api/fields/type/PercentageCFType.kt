package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of a percentage custom field.
 */
@ApiSerializable
class PercentageCFType
