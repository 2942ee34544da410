package circlet.m2.jumper

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * Steps through the items of its providers: the provider in use, the index of the current item in its items, whether
 * there is an item above or below, and whether the providers have loaded.
 */
interface JumperVM<TItem> : Lifetimed {
    /**
     * Sorted by priority. The active provider is picked from this list.
     */
    val providers: List<PrioritizedJumperProvider<TItem>>
    val activeProvider: MutableProperty<JumperProvider<TItem>>
    /**
     * Null while no item of the active provider is current.
     */
    val currentIndex: MutableProperty<Int?>
    val canJumpUp: Property<Boolean>
    val canJumpDown: Property<Boolean>
    /**
     * Loaded once the providers have loaded. The value itself carries nothing else.
     */
    val ready: Property<LoadingValue<Any?>>
}
