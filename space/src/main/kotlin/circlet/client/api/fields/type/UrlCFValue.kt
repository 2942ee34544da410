package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * A value of a URL custom field.
 */
@ApiSerializable
class UrlCFValue
