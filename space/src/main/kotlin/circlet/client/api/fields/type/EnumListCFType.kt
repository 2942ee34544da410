package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of an enumeration list custom field.
 */
@ApiSerializable
class EnumListCFType
