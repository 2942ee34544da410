package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * A custom field of a type of entity.
 */
@ApiSerializable
class CustomFieldData
