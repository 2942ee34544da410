package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of a custom field.
 */
@ApiSerializable
open class CFValue
