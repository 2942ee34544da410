package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of an enumeration custom field.
 */
@ApiSerializable
class EnumCFType
