package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * A new value of a custom field.
 */
@ApiSerializable
interface CFInputValue
