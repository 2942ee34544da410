package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * The value of a custom field of an entity.
 */
@ApiSerializable
class CustomFieldValueData
