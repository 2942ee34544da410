/*
 * Pairs a statistic name with a Long value, the row type that the list-valued usage queries
 * return. Equality and hashing compare both fields.
 */
package circlet.rd.api.spaceport

data class UsageStatistic(
    public val name: String,
    public val value: Long
) {
    override fun toString(): String = "UsageStatistic(name=$name, value=$value)"

    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + name.hashCode()
        // Long.hashCode folds the high and low 32 bits together, so large counts still spread
        // across hash buckets.
        result = result * 31 + value.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is UsageStatistic) {
            return false
        }

        if (name != other.name) {
            return false
        }

        if (value != other.value) {
            return false
        }

        return true
    }
}
