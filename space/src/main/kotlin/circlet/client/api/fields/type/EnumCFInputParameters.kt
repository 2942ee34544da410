package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * The parameters of a new enumeration custom field.
 */
@ApiSerializable
class EnumCFInputParameters
