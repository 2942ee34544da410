package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of a custom field.
 */
@ApiSerializable
class CustomFieldType
