package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * The changed parameters of a custom field.
 */
@ApiSerializable
open class CFUpdateParameters
