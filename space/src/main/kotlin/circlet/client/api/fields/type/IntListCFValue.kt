package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of an integer list custom field.
 */
@ApiSerializable
class IntListCFValue
