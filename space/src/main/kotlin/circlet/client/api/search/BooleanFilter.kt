package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * Matches a yes/no field equal to [value].
 */
@ApiSerializable
class BooleanFilter(val value: BooleanFilterValue) : FieldFilter
