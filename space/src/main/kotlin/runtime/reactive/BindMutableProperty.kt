package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * How a bound property reads its value from the source's value ([get]) and what source value a new value of
 * its own stands for ([set]).
 */
class MutablePropertyBinding<T, R> {
    internal var getter: ((T) -> R)? = null
    internal var setter: ((R) -> T)? = null

    fun get(getter: (T) -> R) {
        this.getter = getter
    }

    fun set(setter: (R) -> T) {
        this.setter = setter
    }
}

/**
 * A mutable property that stands for a part of this one: its value is the getter of this property's value, setting
 * it sets this property to what the setter makes of the new value. It changes when the part it reads changes.
 */
fun <T, R> MutableProperty<T>.bindMutableProperty(binding: MutablePropertyBinding<T, R>.() -> Unit): MutableProperty<R> {
    val spec = MutablePropertyBinding<T, R>().apply(binding)
    // Both get and set are required; a missing one throws IllegalArgumentException.
    val getter = requireNotNull(spec.getter) { "bindMutableProperty needs a get" }
    val setter = requireNotNull(spec.setter) { "bindMutableProperty needs a set" }
    val source = this
    return object : MutableProperty<R> {
        /**
         * Read through the source on every access; nothing is cached.
         */
        override var value: R
            get() = getter(source.value)
            set(newValue) {
                // Writes go to the source, so this property's own changes come through
                // source.changes.
                source.value = setter(newValue)
            }

        override val changes: Source<R> = object : Source<R> {
            override fun forEach(lifetime: Lifetime, sink: (R) -> Unit) {
                // Each subscriber keeps its own last part. Source changes that leave the part
                // equal to it are not passed on.
                var last = getter(source.value)
                source.changes.forEach(lifetime) {
                    val next = getter(it)
                    if (next != last) {
                        last = next
                        sink(next)
                    }
                }
            }
        }
    }
}
