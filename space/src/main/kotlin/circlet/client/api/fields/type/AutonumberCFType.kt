package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of an autonumber custom field.
 */
@ApiSerializable
class AutonumberCFType
