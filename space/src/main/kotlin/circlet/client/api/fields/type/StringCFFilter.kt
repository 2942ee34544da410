package circlet.client.api.fields.type

import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

/**
 * A filter of custom field values by a string.
 */
@ApiSerializable
class StringCFFilter(val value: String) : CFFilter() {
    /**
     * Only the first string is kept: ["abc", "x"] gives "abc"; [] and [""] both give "".
     */
    companion object {
        /**
         * The first stored string is the text; none stands for the empty text.
         */
        fun deserialize(stringValues: List<String>): StringCFFilter = StringCFFilter(stringValues.firstOrNull().orEmpty())
    }
}
