package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * A new value of one custom field of an entity.
 */
@ApiSerializable
class CustomFieldValueUpdate
