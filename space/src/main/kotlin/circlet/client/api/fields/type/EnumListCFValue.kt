package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of an enumeration list custom field.
 */
@ApiSerializable
class EnumListCFValue
