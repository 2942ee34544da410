package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of a URL custom field.
 */
@ApiSerializable
class UrlCFType
