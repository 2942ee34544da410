package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of a percentage custom field.
 */
@ApiSerializable
class PercentageCFValue
