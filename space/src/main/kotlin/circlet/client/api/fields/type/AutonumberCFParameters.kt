package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * The parameters of an autonumber custom field.
 */
@ApiSerializable
class AutonumberCFParameters
