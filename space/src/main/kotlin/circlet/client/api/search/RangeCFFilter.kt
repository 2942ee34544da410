package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * Values of a custom field from [minValue] to [maxValue]; either may be open.
 */
@ApiSerializable
class RangeCFFilter(val minValue: String?, val maxValue: String?) : FieldFilter
