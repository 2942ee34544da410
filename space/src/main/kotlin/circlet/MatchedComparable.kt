package circlet

/**
 * An item with the scores of a match: the better score of its name, then of its path, comes first; equal scores are
 * ordered by the item's key.
 */
class MatchedComparable<T>(
    val item: T,
    val nameScore: Int,
    val pathScore: Int,
    val key: (T) -> String
) : Comparable<MatchedComparable<T>> {
    /**
     * The scores are negated, so higher ones come first: name score 5 sorts before 3. Keys break
     * ties in ascending order.
     */
    override fun compareTo(other: MatchedComparable<T>): Int =
        compareValuesBy(this, other, { -it.nameScore }, { -it.pathScore }, { it.key(it.item) })
}
