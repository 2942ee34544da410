package circlet.client.api.fields.type

import circlet.client.api.fields.CFValue
import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of a profile list custom field.
 */
@ApiSerializable
class ProfileListCFValue : CFValue()
