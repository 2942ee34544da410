package circlet.persistence

/**
 * Whether the ranges from [a]'s first to its second item and from [b]'s first to its second item (both ends
 * included, in [comparator]'s order) share an item.
 */
fun <T> isIntersecting(comparator: Comparator<in T>, a: Pair<T, T>, b: Pair<T, T>): Boolean =
    comparator.compare(a.first, b.second) <= 0 && comparator.compare(b.first, a.second) <= 0
