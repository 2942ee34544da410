/*
 * Derives the reactive state of a jumper that steps through the items of one provider chosen from
 * several prioritized providers. ready merges every provider's readiness, and activeProvider picks
 * the highest-priority selectable provider once all are loaded and at least one is selectable.
 * activeProvider also keeps currentIndex in range and switches provider when the active one stops
 * being selectable. The remaining functions read this state for display or compute the next index
 * with wrap-around.
 */
package circlet.m2.jumper

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.isLoaded
import runtime.reactive.isLoading
import runtime.reactive.loadedValue
import runtime.reactive.mapMutable
import runtime.reactive.reaction
import runtime.reactive.takeWhile
import runtime.reactive.toProperty
import runtime.reactive.view
import runtime.reactive.property.map

fun <TItem> JumperVM<TItem>.isVisible(): Property<Boolean> = derived {
    if (getLive(canJumpUp) || getLive(canJumpDown)) {
        true
    } else if (providers.filter { it.provider != getLive(activeProvider) }.any { getLive(it.provider.canBeSelected) }) {
        true
    } else {
        false
    }
}

fun <TItem> JumperVM<TItem>.getNextIndex(increment: Boolean): Int? {
    val provider = this.activeProvider.value
    val currentIndex = currentIndex.value
    return getNextIndex(provider, currentIndex, increment)
}

private fun <TItem> getNextIndex(provider: JumperProvider<out TItem>, currentIndex: Int?, increment: Boolean): Int? {
    val itemIds = provider.items.value ?: emptyList()
    if (itemIds.isEmpty()) return null

    // Wraps around in both directions
    var nextIndex = if (currentIndex == null) {
        if (increment) 0 else itemIds.size - 1
    } else {
        (currentIndex + (if (increment) 1 else -1)) % itemIds.size
    }
    // Kotlin's % keeps the sign, so stepping back from index 0 gives -1 and lands here on the last
    // index; forward from 2 of 3 gives 3 % 3 = 0.
    if (nextIndex < 0) {
        nextIndex = itemIds.size - 1
    }
    return nextIndex
}

fun <TItem> JumperVM<TItem>.ready(): Property<LoadingValue<Any?>> =
    map(providers.map { it.provider.ready }) { loadingValues ->
        if (loadingValues.any { it.isLoading }) {
            LoadingValue.Loading
        } else if (loadingValues.any { it.isLoaded }) {
            loadedValue(null)
        } else {
            loadingValues.first()
        }
    }
        .takeWhile(true) { it !is LoadingValue.Loaded }
        .toProperty(lifetime, LoadingValue.Loading)

fun <TItem> JumperVM<TItem>.activeProvider(): MutableProperty<JumperProvider<TItem>> {
    val visible = derived {
        val ready = getLive(ready)
        providers.any { getLive(it.provider.canBeSelected) } && ready is LoadingValue.Loaded
    }

    val activeProvider = mapMutable(visible) { firstSelectableProvider() ?: providers.first().provider }

    // Each new provider resets the index, then clamps it to the new list, e.g. index 5 with 3
    // items becomes 2, and a null list gives 0.
    activeProvider.view(lifetime) { lt, provider ->
        currentIndex.value = null

        // Keep the current index within the bounds of the new item list
        provider.items.forEach(lt) { itemIds ->
            currentIndex.value = currentIndex.value?.let { index ->
                minOf(index, maxOf(0, itemIds?.size?.let { it - 1 } ?: 0))
            }
        }

        // When the active provider becomes unselectable, the highest-priority selectable one
        // replaces it; if none is selectable, it stays.
        reaction({ getLive(provider.canBeSelected) }) { canBeSelected ->
            if (!canBeSelected) {
                providers.sortedByDescending { it.priority }
                    .map { it.provider }
                    .firstOrNull { it.canBeSelected.value }
                    ?.let { activeProvider.value = it }
            }
        }
    }

    return activeProvider
}

fun <TItem> JumperVM<TItem>.firstSelectableProvider(): JumperProvider<TItem>? {
    val providers = providers.sortedByDescending { it.priority }.map { it.provider }
    return providers.firstOrNull { it.canBeSelected.value }
}

fun <TItem> JumperVM<TItem>.canJump(): Property<Boolean> = derived {
    // A null or zero count means there is nothing to jump to.
    getLive(getLive(activeProvider).count)?.let { it > 0 } ?: false
}

fun <TItem> Lifetimed.shouldShowJumperArrows(model: JumperVM<TItem>): Property<Boolean> = derived {
    val activeProvider = getLive(model.activeProvider)
    val count = getLive(activeProvider.count)
    val items = getLive(activeProvider.items)
    // Only requires both values to be loaded, even when the count is zero.
    count != null && items != null
}
