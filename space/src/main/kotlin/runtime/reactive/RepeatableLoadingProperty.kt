package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * A loading property whose load runs again on [repeat].
 */
class RepeatableLoadingProperty<T> private constructor(
    private val trigger: PropertyImpl<Unit>,
    loading: LoadingProperty<T>
) : LoadingProperty<T> by loading {

    /**
     * The trigger starts at Unit; setting Unit again would be ignored as equal.
     */
    constructor(lifetime: Lifetime, loadFunction: suspend Lifetimed.() -> T) : this(PropertyImpl(Unit), lifetime, loadFunction)

    private constructor(trigger: PropertyImpl<Unit>, lifetime: Lifetime, loadFunction: suspend Lifetimed.() -> T) : this(
        trigger,
        LifetimedImpl(lifetime).load(trigger, loadFunction = RepeatableLoadingPropertyPropertyClosure<T>(loadFunction))
    )

    /**
     * forceNotify fires even though the value stays Unit, which makes the load run again.
     */
    fun repeat() = trigger.forceNotify()

    private class LifetimedImpl(override val lifetime: Lifetime) : Lifetimed
}
