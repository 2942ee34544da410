package circlet.persistence

/**
 * A [value] made comparable by a [comparator], so that it can stand where comparable values are needed.
 */
class ComparableAdapter<T>(
    private val comparator: Comparator<T>,
    val value: T
) : Comparable<ComparableAdapter<T>> {
    /**
     * Order comes from the comparator but equality only from the values, so compareTo may return
     * zero for unequal adapters.
     */
    override fun compareTo(other: ComparableAdapter<T>): Int = comparator.compare(value, other.value)

    override fun equals(other: Any?): Boolean = other is ComparableAdapter<*> && other.value == value

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = value.toString()
}
