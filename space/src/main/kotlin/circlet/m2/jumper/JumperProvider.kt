package circlet.m2.jumper

import runtime.reactive.LoadingValue
import runtime.reactive.Property

/**
 * One kind of item a jumper steps through (for example a channel's unread messages or mentions): the ids of its items
 * in order, their count, whether the kind can be picked now and whether it has loaded.
 */
interface JumperProvider<TItem> {
    /**
     * Null where the items are not known; count is given apart from them.
     */
    val items: Property<List<TItem>?>
    val count: Property<Int?>
    /**
     * A provider that cannot be selected is skipped whatever its priority.
     */
    val canBeSelected: Property<Boolean>
    val ready: Property<LoadingValue<Any?>>
}

/**
 * A jumper's provider with its priority: the selectable provider of the highest priority is the one a jumper turns to.
 */
class PrioritizedJumperProvider<TItem>(val provider: JumperProvider<TItem>, val priority: Int)
