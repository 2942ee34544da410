package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of a custom field as the API returns it.
 */
@ApiSerializable
class CustomFieldValue
