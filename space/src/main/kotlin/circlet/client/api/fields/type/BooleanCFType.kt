package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of a boolean custom field.
 */
@ApiSerializable
class BooleanCFType
