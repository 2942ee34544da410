package circlet.m2.channel

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

/**
 * Whether a channel is on screen ([isVisible]) and its window has the focus ([isFocused]); the
 * channel is active while both hold.
 */
class ChannelVisibility(override val lifetime: Lifetime) : Lifetimed {
    val isVisible: MutableProperty<Boolean> = mutableProperty(false)
    val isFocused: MutableProperty<Boolean> = mutableProperty(false)

    val isActive: Property<Boolean> = map(isVisible, isFocused) { visible, focused -> visible && focused }
}
