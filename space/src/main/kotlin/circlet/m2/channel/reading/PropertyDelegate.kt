package circlet.m2.channel.reading

import runtime.reactive.Property
import kotlin.reflect.KProperty

/**
 * Reads a property through `by`: the delegated value is the property's current value.
 */
operator fun <T> Property<T>.getValue(thisRef: Any?, property: KProperty<*>): T = value
