package circlet.m2.channel

import circlet.m2.M2MessageVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

/**
 * Whether a channel is on screen ([isVisible]) and its window has the focus ([isFocused]); the
 * channel is active while both hold. The view reports the first and last messages it shows
 * ([firstVisibleMessage], [lastVisibleMessage]); null while it shows none.
 */
class ChannelVisibility(override val lifetime: Lifetime) : Lifetimed {
    val isVisible: MutableProperty<Boolean> = mutableProperty(false)
    val isFocused: MutableProperty<Boolean> = mutableProperty(false)

    /**
     * Recomputed whenever either input changes; a visible window without focus is not active.
     */
    val isActive: Property<Boolean> = map(isVisible, isFocused) { visible, focused -> visible && focused }

    /**
     * Both ends are set by the view, never here, and stay null while it shows no message.
     */
    val firstVisibleMessage: MutableProperty<M2MessageVm?> = mutableProperty(null)
    val lastVisibleMessage: MutableProperty<M2MessageVm?> = mutableProperty(null)
}
