package circlet.client.api.fields.type

import circlet.client.api.fields.CFUpdateParameters
import circlet.platform.api.serialization.ApiSerializable

/**
 * The changed parameters of an open enumeration custom field.
 */
@ApiSerializable
class OpenEnumCFUpdateParameters : CFUpdateParameters()
