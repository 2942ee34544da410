package circlet.client.api.fields.type

import circlet.client.api.fields.CFCreateParameters
import circlet.platform.api.serialization.ApiSerializable

/**
 * The parameters of a new open enumeration custom field.
 */
@ApiSerializable
class OpenEnumCFCreateParameters : CFCreateParameters()
