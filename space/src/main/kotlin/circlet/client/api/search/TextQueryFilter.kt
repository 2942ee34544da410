package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * Text that matches the [query].
 */
@ApiSerializable
class TextQueryFilter(val query: String) : FieldFilter
