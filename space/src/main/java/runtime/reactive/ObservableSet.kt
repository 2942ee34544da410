/*
 * Defines the read-only observable set contract with its Add and Remove change types, and builds
 * derived views that subscribe to a source's change signal for a given lifetime: a mapped set,
 * snapshot properties, a union of several sets, a membership flag for one item and a lifetime
 * scope per element. Each view is seeded from the source's current contents and afterwards updated
 * only by incoming changes.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.nested

interface ObservableSet<T> : Set<T> {
    val change: Source<Change<T>>

    sealed class Change<T> {
        class Add<T>(val newValue: T) : Change<T>()
        class Remove<T>(val oldValue: T) : Change<T>()
    }

    companion object {
        fun <T> mutable(initial: Set<T> = setOf()) = ObservableMutableSet(initial)
    }
}

fun <T, R : Any> ObservableSet<T>.map(lifetime: Lifetime, f: (T) -> R): ObservableSet<R> {
    // Seeded with the mapped current elements; later each change maps only its own element, so f
    // is applied again to a removed value to find what to remove.
    val delegate: ObservableMutableSet<R> = ObservableSet.mutable(map(f).toSet())

    change.forEach(lifetime) {
        when (it) {
            is ObservableSet.Change.Add -> delegate.add(f(it.newValue))
            is ObservableSet.Change.Remove -> delegate.remove(f(it.oldValue))
        }
    }

    return delegate
}

fun <T : Any> ObservableSet<T>.toProperty(lifetime: Lifetime): Property<Set<T>> {
    val property = mutableProperty(toSet())

    // Each change replaces the value with a fresh copy of the whole set, so an addAll firing three
    // Adds sets the property three times.
    change.forEach(lifetime) { property.value = this.toSet() }

    return property
}

fun <T : Any> ObservableSet<T>.toSetProperty(lifetime: Lifetime): Property<RefComparableSet<T>> {
    val property = mutableProperty(this.toSet().refComparable())

    change.forEach(lifetime) { property.value = this.toSet().refComparable() }

    return property
}

// An item is removed from the result only when no source set contains it anymore.
fun <K : Any> Lifetimed.merge(srcs: List<ObservableSet<K>>): ObservableSet<K> {
    val resultSet: ObservableMutableSet<K> =
        ObservableSet.mutable(srcs.reduce<Set<K>, ObservableSet<K>> { memo, item -> memo + item })

    srcs.forEach { src ->
        src.change.forEach(lifetime) {
            when (it) {
                is ObservableSet.Change.Add -> resultSet.add(it.newValue)

                is ObservableSet.Change.Remove -> {
                    // The source that fired has already dropped the element, so the remaining sets
                    // decide: with A={x} and B={x}, removing x from A keeps x because B still
                    // holds it.
                    val notExistInAll = srcs.all { set -> it.oldValue !in set }

                    if (notExistInAll) resultSet.remove(it.oldValue)
                }
            }
        }
    }

    return resultSet
}

fun <K : Any> Lifetimed.merge(vararg srcs: ObservableSet<K>) = merge(srcs.toList())

fun <K> Lifetimed.observeItem(src: ObservableSet<K>, observedKey: K): Property<Boolean> {
    // Starts from current membership; changes for other keys leave it untouched.
    val observedProperty = mutableProperty(observedKey in src)

    src.change.forEach(lifetime) { Change ->
        when (Change) {
            is ObservableSet.Change.Add ->
                if (Change.newValue == observedKey)
                    observedProperty.value = true

            is ObservableSet.Change.Remove ->
                if (Change.oldValue == observedKey)
                    observedProperty.value = false
        }
    }

    return observedProperty
}

fun <T: Any> Lifetimed.forEach(set: ObservableSet<T>, handler: (Lifetimed, T) -> Unit) {
    // Maps each element to the lifetime created when it was added, so a Remove can terminate it;
    // an element with no entry is skipped by the safe call.
    val lifetimeSources = mutableMapOf<T, LifetimeSource>()
    set.change.forEach(lifetime) {
        when (it) {
            is ObservableSet.Change.Add -> {
                val nestedLifetime = lifetime.nested()
                lifetimeSources[it.newValue] = nestedLifetime
                // The handler runs only for Add changes, receiving the element's own nested
                // lifetime to scope work tied to that element.
                handler(nestedLifetime, it.newValue)
            }
            is ObservableSet.Change.Remove -> lifetimeSources[it.oldValue]?.terminate()
        }
    }
}
