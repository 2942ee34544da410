package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * The tag that names a type of custom field.
 */
@ApiSerializable
class CFTag
