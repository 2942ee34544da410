/*
 * Holds a list of items alongside a separate total count.
 */
package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class Sample<T>(val items: List<T>?, val total: Int) {
    companion object {
        /**
         * Typed Sample<Any>: empty list, not null items, with total 0.
         */
        val Empty = Sample(emptyList<Any>(), 0)
    }
}
