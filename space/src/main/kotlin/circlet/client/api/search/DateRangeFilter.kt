package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * Dates from [minValue] to [maxValue] (either may be open), or a [specialValue] such as a named period; empty when
 * it has none of them.
 */
@ApiSerializable
class DateRangeFilter(val specialValue: String?, val minValue: String?, val maxValue: String?) : FieldFilter {
    /**
     * Empty only when all three are null; an empty string still counts as set.
     */
    fun isEmpty(): Boolean = specialValue == null && minValue == null && maxValue == null
}
