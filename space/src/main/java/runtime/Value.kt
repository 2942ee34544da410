/*
 * Wraps a readable and writable value. One form reads a MutableProperty and reports reads to
 * CellTracker; the other holds a plain field.
 */
package runtime

import runtime.reactive.CellTracker
import runtime.reactive.MutableProperty

interface Value<T> {
    fun get(): T
    fun live(): T

    fun set(v: T)

    companion object {
        fun <R> fromMutableProperty(prop: MutableProperty<R>) = object : Value<R> {
            override fun get(): R = prop.value

            // Reporting the read lets reactive code that calls live() see changes to prop; get()
            // reads without reporting.
            override fun live(): R {
                CellTracker.trackAccess(prop)
                return prop.value
            }
            override fun set(v: R) {
                prop.value = v
            }
        }

        fun <R> create(
            initialValue: R
        ): Value<R> = object : Value<R> {
            private var value: R = initialValue

            override fun get(): R = value
            // A plain field has nothing to track, so live() is the same as get().
            override fun live() = get()
            override fun set(v: R) {
                value = v
            }
            override fun toString() = "Value($value)"
        }
    }
}
