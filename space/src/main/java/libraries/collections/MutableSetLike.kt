/*
 * Gives MutableSetLike a set-difference operator, and adapts a standard MutableSet to
 * MutableSetLike with each access run inside Sync.exec on that set.
 */
package libraries.collections

import libraries.basics.Sync

/**
 * Collects the elements of this set that are absent from other. The same object yields an empty
 * set, and an empty other returns copy().
 */
operator fun <T> MutableSetLike<T>.minus(other: MutableSetLike<T>): MutableSetLike<T> {
    val set = Collections.fastSet<T>()
    if (this === other) {
        return set
    }
    if (other.isEmpty()) {
        return copy()
    }
    forEach {
        if (!other.contains(it)) set.add(it)
    }
    return set
}

fun <T> wrapNormalSet(set: MutableSet<T>): MutableSetLike<T> {
    return object : MutableSetLike<T> {

        override val size: Int
            get() = Sync.exec(set) { set.size }

        override fun add(value: T) {
            Sync.exec(set) { set.add(value) }
        }

        override fun remove(value: T) {
            Sync.exec(set) { set.remove(value) }
        }

        override fun contains(value: T): Boolean {
            return Sync.exec(set) { set.contains(value) }
        }

        /**
         * Works on a toList snapshot, so the handler runs outside Sync.exec and changes to the set
         * don't disturb the loop.
         */
        override fun forEach(handler: (T) -> Unit) {
            toList().forEach(handler)
        }

        override fun any(handler: (T) -> Boolean): Boolean {
            return toList().any(handler)
        }

        override fun all(handler: (T) -> Boolean): Boolean {
            return toList().all(handler)
        }

        override fun clear() {
            Sync.exec(set) { set.clear() }
        }

        override fun copy(): MutableSetLike<T> {
            // The result wraps a separate set, so later changes to either set don't affect the
            // other.
            val set2 = Sync.exec(set) { set.toMutableSet() }
            return wrapNormalSet(set2)
        }

        override fun isEmpty(): Boolean {
            return Sync.exec(set) { set.isEmpty() }
        }

        override fun toList(): List<T> {
            return Sync.exec(set) { set.toList() }
        }
    }
}
