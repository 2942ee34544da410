package runtime.x.list

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.nestedOrTerminated
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.bindMutableProperty
import runtime.reactive.computed
import runtime.reactive.mutableProperty
import runtime.x.primitives.FocusGroup
import runtime.x.primitives.IterableNavigationActions
import runtime.x.primitives.NavigationIterator
import runtime.x.primitives.NavigationIteratorImpl

/**
 * Keyboard navigation through a list, one item at a time. At either end the move stays where it is: with
 * [canLeave] it returns false so the enclosing list can move on, otherwise it counts as done.
 */
fun <T> listNavigation(canLeave: Boolean = false): (items: Property<List<T>>, currentItem: MutableProperty<T?>) -> Pair<NavigationIterator<T>, IterableNavigationActions> {
    // Each call makes its own iterator, which reads items.value at every step, so a move always
    // sees the list as it is at that moment.
    return { items, currentItem ->
        val iterator = NavigationIteratorImpl({ items.value })
        iterator to ListNavigation(iterator, currentItem, canLeave)
    }
}

/**
 * With nothing current, next goes to the first item and previous to the last. Otherwise it steps
 * from the current item.
 */
private class ListNavigation<T>(
    private val iterator: NavigationIterator<T>,
    private val currentItem: MutableProperty<T?>,
    private val canLeave: Boolean
) : IterableNavigationActions {
    override fun next(): Boolean {
        val current = currentItem.value
        // A current item no longer in the list makes the iterator return the first item, so the
        // move starts over rather than stalling.
        return moveTo(if (current == null) iterator.first() else iterator.next(current))
    }

    override fun previous(): Boolean {
        val current = currentItem.value
        return moveTo(if (current == null) iterator.last() else iterator.previous(current))
    }

    private fun moveTo(target: T?): Boolean {
        // A null target means an end was reached or the list is empty. The current item is left as
        // it is either way.
        if (target == null) return !canLeave
        currentItem.value = target
        return true
    }
}

/**
 * The view model of the list [items]: each item gets a view model made by [createVM] under a lifetime of its own,
 * kept while an item of the same key and value stays in the list. [currentItem] is the list's current item,
 * [focusGroup] takes the focus requests of its items, [navigation] moves through the items' view models.
 */
fun <TItem, TItemVM> Lifetimed.listVM(
    items: Property<out List<TItem>>,
    keyFn: (TItem) -> String,
    currentItem: MutableProperty<TItem?>,
    focusGroup: FocusGroup<TItem>,
    navigation: (items: Property<List<TItemVM>>, currentItem: MutableProperty<TItemVM?>) -> Pair<NavigationIterator<TItemVM>, IterableNavigationActions> = listNavigation(),
    createVM: Lifetimed.(ListItemVM<TItem>) -> TItemVM
): ListVM<TItemVM> = ListVMImpl(lifetime, items, keyFn, currentItem, focusGroup, navigation, createVM)

private class ListVMImpl<TItem, TItemVM>(
    override val lifetime: Lifetime,
    source: Property<out List<TItem>>,
    private val keyFn: (TItem) -> String,
    private val currentItem: MutableProperty<TItem?>,
    private val focusGroup: FocusGroup<TItem>,
    navigation: (Property<List<TItemVM>>, MutableProperty<TItemVM?>) -> Pair<NavigationIterator<TItemVM>, IterableNavigationActions>,
    private val createVM: Lifetimed.(ListItemVM<TItem>) -> TItemVM
) : ListVM<TItemVM> {

    // The entry keeps the item it was made for, so that an item with the same key but a changed
    // value gets a new view model.
    private class Entry<TItem, TItemVM>(val key: String, val item: TItem, val lifetime: LifetimeSource, val vm: TItemVM)

    private var entries: List<Entry<TItem, TItemVM>> = emptyList()

    private val vms = mutableProperty(emptyList<TItemVM>())

    override val items: Property<List<TItemVM>> get() = vms

    // On read, the item is mapped to its view model by key. On write, the view model is found by
    // equality. A view model not in the list sets the current item to null.
    private val currentVM: MutableProperty<TItemVM?> = currentItem.bindMutableProperty {
        get { item -> item?.let { entryOf(keyFn(it))?.vm } }
        set { vm -> vm?.let { entries.firstOrNull { entry -> entry.vm == it }?.item } }
    }

    override val current: Property<TItemVM?> = computed {
        // the items are read too: an item's view model made anew is the current one in its turn
        vms.live
        currentVM.live
    }

    // Only the actions are kept. Their iterator reads vms, so it follows every update.
    override val navigation: IterableNavigationActions = navigation(vms, currentVM).second

    init {
        // Each new list rebuilds the entries. Entries of unchanged items keep their view model and
        // lifetime.
        source.forEach(lifetime) { update(it) }
    }

    private fun entryOf(key: String): Entry<TItem, TItemVM>? = entries.firstOrNull { it.key == key }

    private fun update(list: List<TItem>) {
        // Each old entry can be reused at most once: remove takes it out. So a key repeated in the
        // new list gets a new entry the second time.
        val reusable = entries.associateByTo(HashMap()) { it.key }
        val next = list.map { item ->
            val key = keyFn(item)
            // The old view model is reused only when both the key and an equal item match.
            // Otherwise a new one is made and the old one ends below.
            reusable.remove(key)?.takeIf { it.item == item } ?: newEntry(key, item)
        }
        // Entry is not a data class, so the set compares by identity. Only the exact reused
        // entries are kept.
        val kept = next.toSet()
        // The dropped lifetimes end only after the next list is built, so reused entries are never
        // terminated.
        entries.filter { it !in kept }.forEach { it.lifetime.terminate() }
        entries = next
        // vms is set after entries, so currentVM's lookup already sees the new entries when
        // listeners react.
        vms.value = next.map { it.vm }
    }

    private fun newEntry(key: String, item: TItem): Entry<TItem, TItemVM> {
        // The item's lifetime is nested in the list's. It ends when the entry drops out in update,
        // or with the list.
        val itemLifetime = lifetime.nestedOrTerminated()
        // Keys are compared, not items, so the flag stays true when the current item is replaced
        // by one with the same key.
        val isCurrent = itemLifetime.computed { currentItem.live?.let(keyFn) == key }
        val itemVM = object : ListItemVM<TItem> {
            override val key: String = key
            override val value: TItem = item
            override val isCurrent: Property<Boolean> = isCurrent
            override fun makeCurrent() {
                // This sets the item captured when the entry was made, not a newer value with the
                // same key.
                currentItem.value = item
            }

            override fun focus() = focusGroup.focus(item)
        }
        return Entry(key, item, itemLifetime, itemLifetime.createVM(itemVM))
    }
}
