package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of an autonumber custom field.
 */
@ApiSerializable
class AutonumberCFValue
