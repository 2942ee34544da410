package circlet.m2.jumper

import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty

/**
 * Steps through the messages (by id) of its [providers] in a channel, wrapping around at both ends: the selectable
 * provider of the highest priority is used, and it is ready once its providers have loaded.
 */
class MessageJumperVMImpl(
    override val lifetime: Lifetime,
    override val providers: List<PrioritizedJumperProvider<String>>
) : JumperVM<String> {
    override val ready: Property<LoadingValue<Any?>> = ready()

    /**
     * Starts with no message selected.
     */
    override val currentIndex: MutableProperty<Int?> = mutableProperty(null)

    override val activeProvider: MutableProperty<JumperProvider<String>> = activeProvider()

    /**
     * Up and down are built the same way: with wrap-around at both ends, either direction is open
     * whenever the other is.
     */
    override val canJumpUp: Property<Boolean> = canJump()

    override val canJumpDown: Property<Boolean> = canJump()
}
