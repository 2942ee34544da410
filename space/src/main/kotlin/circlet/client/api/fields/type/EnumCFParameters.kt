package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * The parameters of an enumeration custom field.
 */
@ApiSerializable
class EnumCFParameters
