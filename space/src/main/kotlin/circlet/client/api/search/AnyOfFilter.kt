package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * Any of the [values].
 */
@ApiSerializable
class AnyOfFilter(val values: List<AnyOfFilterValue>) : FieldFilter
