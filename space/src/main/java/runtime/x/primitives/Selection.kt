/*
 * Ties a list of selected items to a single current item. Two reactive effects keep the two in
 * step, and relatedTo remembers which current item the selection was last synced to. The
 * navigation built at the end works on the selected list together with relatedTo, not on
 * currentItem.
 */
package runtime.x.primitives

import libraries.coroutines.extra.Lifetimed
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.reactive.MutableProperty
import runtime.reactive.effect
import runtime.reactive.emptyRefComparableList
import runtime.reactive.mutableProperty
import runtime.reactive.mutate

private val log: KLogger = KLoggers.logger { "UI/selection.kt" }

fun <TItem> Lifetimed.multiple(
    currentItem: MutableProperty<TItem?>,
    selectionNavigation: (MutableProperty<List<TItem>>, MutableProperty<TItem?>) -> IterableSelectionNavigation<TItem>
): SelectionKind.Multiple<TItem> {
    val selected = mutableProperty<List<TItem>>(emptyRefComparableList())
    // Starts equal to the current item, so the first effect's first run leaves the initial empty
    // selection alone.
    val relatedTo = mutableProperty(currentItem.value)

    // a new current item starts a fresh selection containing only that item
    effect {
        val currentItemVal = currentItem.live
        // Identity comparison: only a different object instance resets the selection, and a null
        // current item never does.
        if (currentItemVal != null && relatedTo.value !== currentItemVal) {
            mutate {
                selected.value = listOf(currentItemVal)
                relatedTo.value = currentItemVal
            }
        }
    }

    // keep the current item inside the selection
    effect {
        val selectedVal = selected.live
        if (currentItem.value !in selectedVal) {
            currentItem.value = selectedVal.lastOrNull()
            // Syncing relatedTo here stops the first effect from then collapsing the selection to
            // this single item.
            relatedTo.value = currentItem.value
        }
    }

    return SelectionKind.Multiple(selected, selectionNavigation(selected, relatedTo))
}
