/*
 * Holds a CPU amount in thousandths of a core, ordered by millis.
 */
package circlet.client.api.compute

public data class CpuAmount(val millis: Int) : Comparable<CpuAmount> {
    override fun toString(): String =
        "${toCpus()} CPU cores"

    override fun compareTo(other: CpuAmount): Int =
        millis.compareTo(other.millis)

    /**
     * Rounds half to even, so 1500 and 2500 millis both give 2 cores.
     */
    fun toCpus(): Int = kotlin.math.round(millis.toDouble() / 1000.0).toInt()
}
