/*
 * Describes a change to a list of strings as added values, removed values and a flag for clearing
 * all old values. Factory methods build a full replacement, an empty change, or a computed
 * difference between two arrays.
 */
package circlet.common.meetings

import java.util.Arrays

data class Diff(
    val added: Array<String> = arrayOf(),
    val removed: Array<String> = arrayOf(),
    val removeAll: Boolean = false
) {

    fun isEmpty() = added.isEmpty() && removed.isEmpty() && !removeAll

    /**
     * Overridden because data-class equality on arrays compares references; Arrays.equals compares
     * contents in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Diff

        if (!Arrays.equals(added, other.added)) return false
        if (!Arrays.equals(removed, other.removed)) return false
        if (removeAll != other.removeAll) return false

        return true
    }

    override fun hashCode(): Int {
        var result = Arrays.hashCode(added)
        result = 31 * result + Arrays.hashCode(removed)
        result = 31 * result + removeAll.hashCode()
        return result
    }

    companion object Factory {
        fun fullReplacement(newValues: Array<String>) =
            Diff(newValues, arrayOf(), removeAll = true)

        fun emptyDiff() =
            Diff(arrayOf(), arrayOf(), false)

        /**
         * A null input means no change, while any non-null input, even an empty one, replaces
         * everything.
         */
        fun from(newValues: Array<String>?) =
            if (newValues == null) emptyDiff() else fullReplacement(newValues)

        fun from(newValues: Collection<String>?) =
            from(newValues?.toTypedArray())

        fun between(oldValues: Array<String>, newValues: Array<String>): Diff {
            if (oldValues.isEmpty() && newValues.isEmpty()) return emptyDiff()

            val added = newValues.filterNot { it in oldValues }.toTypedArray()
            val removed = oldValues.filterNot { it in newValues }.toTypedArray()

            // Set when every old value is gone: old [a,b] and new [c] give removed [a,b] and
            // removeAll true.
            val removeAll = oldValues.isNotEmpty() && removed.size == oldValues.size
            return Diff(added, removed, removeAll)
        }
    }
}
