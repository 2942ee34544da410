package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * Values from [minValue] to [maxValue]; either may be open.
 */
@ApiSerializable
class RangeFilter(val minValue: String?, val maxValue: String?) : FieldFilter
