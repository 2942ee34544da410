package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of a profile list custom field.
 */
@ApiSerializable
class ProfileListCFType
