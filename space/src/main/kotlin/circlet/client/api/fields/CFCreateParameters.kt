package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * The parameters of a new custom field of its type.
 */
@ApiSerializable
open class CFCreateParameters
