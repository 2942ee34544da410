package com.jetbrains.rd.platform.util.estimators

/**
 * Estimates one quantile of a stream of values in constant memory (the P-square algorithm: five markers whose
 * heights are moved along a piecewise-parabolic curve as values arrive).
 */
class P2QuantileEstimator(private val probability: Double) {
    private val n = IntArray(5)
    private val ns = DoubleArray(5)
    private val q = DoubleArray(5)
    private var count = 0

    fun isEmpty(): Boolean = count == 0

    fun addValue(value: Double) {
        // The first five values are only stored; the markers start once the fifth arrives.
        if (count < 5) {
            q[count++] = value
            if (count == 5) {
                q.sort()
                for (i in 0 until 5) n[i] = i
                ns[0] = 0.0
                // Desired marker positions at the start: for probability 0.5 they are 0, 1, 2, 3,
                // 4.
                ns[1] = 2 * probability
                ns[2] = 4 * probability
                ns[3] = 2 + 2 * probability
                ns[4] = 4.0
            }
            return
        }

        // k is the cell the value falls in; a value below the minimum or at or above the maximum
        // also moves that end marker's height.
        val k = when {
            value < q[0] -> { q[0] = value; 0 }
            value < q[1] -> 0
            value < q[2] -> 1
            value < q[3] -> 2
            value < q[4] -> 3
            else -> { q[4] = value; 3 }
        }
        // Markers above the cell shift one position right.
        for (i in k + 1 until 5) n[i]++
        ns[1] = count * probability / 2
        ns[2] = count * probability
        ns[3] = count * (1 + probability) / 2
        ns[4] = count.toDouble()

        for (i in 1..3) {
            val d = ns[i] - n[i]
            // A middle marker moves one step only when it is at least one off its desired spot and
            // the neighbor that way is more than one position away.
            if (d >= 1 && n[i + 1] - n[i] > 1 || d <= -1 && n[i - 1] - n[i] < -1) {
                val dInt = if (d > 0) 1 else -1
                val qs = parabolic(i, dInt.toDouble())
                // The parabolic height is kept only when it stays strictly between the neighbors;
                // otherwise the linear one keeps heights ordered.
                q[i] = if (q[i - 1] < qs && qs < q[i + 1]) qs else linear(i, dInt)
                n[i] += dInt
            }
        }
        count++
    }

    private fun parabolic(i: Int, d: Double): Double =
        q[i] + d / (n[i + 1] - n[i - 1]) * (
            (n[i] - n[i - 1] + d) * (q[i + 1] - q[i]) / (n[i + 1] - n[i]) +
            (n[i + 1] - n[i] - d) * (q[i] - q[i - 1]) / (n[i] - n[i - 1]))

    private fun linear(i: Int, d: Int): Double = q[i] + d * (q[i + d] - q[i]) / (n[i + d] - n[i])

    /** The estimate; with fewer than five values, the nearest of the values seen. */
    val quantile: Double
        get() {
            check(count > 0) { "No values" }
            // With 4 values and probability 0.5, round(1.5) = 2 picks the third smallest.
            if (count <= 5) {
                val sorted = q.copyOf(count).sorted()
                return sorted[Math.round((count - 1) * probability).toInt()]
            }
            // The middle marker is the one tracking the quantile.
            return q[2]
        }
}
