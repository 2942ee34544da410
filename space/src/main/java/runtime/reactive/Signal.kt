/*
 * A source whose values are pushed by callers through fire.
 */
package runtime.reactive

interface Signal<out T> : Source<T> {

    fun fire(v: @UnsafeVariance T)

    companion object {
        fun <T> create(): Signal<T> =
            SignalImpl()
    }
}
