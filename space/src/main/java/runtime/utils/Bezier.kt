/*
 * Builds one-dimensional Bezier curve functions from control values. Up to four points get
 * closed-form Bernstein polynomials; more points use a binomial coefficient row computed once and
 * captured by the returned lambda. The parameter t is passed through unclamped.
 */
package runtime.utils

import kotlin.math.pow

/**
 * Returns a Bezier function that takes N control points.
 */
internal fun bezier(points: List<Double>): (Double) -> Double {
    // The point count fixes the curve degree, which is the count minus one.
    when (points.size) {
        0 -> throw IllegalArgumentException("No point in running bezier without reference points")
        1 -> {
            val p0 = points[0]
            return { t -> constantCurve(p0, t) }
        }
        2 -> {
            val p0 = points[0]
            val p1 = points[1]
            return { t -> linearCurve(p0, p1, t) }
        }
        3 -> {
            val p0 = points[0]
            val p1 = points[1]
            val p2 = points[2]
            return { t -> quadraticCurve(p0, p1, p2, t) }
        }
        4 -> {
            val p0 = points[0]
            val p1 = points[1]
            val p2 = points[2]
            val p3 = points[3]
            return { t -> cubicCurve(p0, p1, p2, p3, t) }
        }
        else -> {
            // Five points give degree 4 and the row 1,4,6,4,1, built here once instead of on every
            // evaluation.
            val binomRow = binomRow(points.size - 1)
            return { t -> nthCurve(points, binomRow, t) }
        }
    }
}

/**
 * Builds a row of Pascal's triangle from the row before it; row 0 is [1], so binomRow(2) gives
 * 1,2,1.
 */
private fun binomRow(n: Int): IntArray {
    if (n <= 0) {
        return intArrayOf(1)
    }
    val prevRow = binomRow(n-1)
    return IntArray(prevRow.size +1) {
        when {
            it == 0 -> 1
            it == prevRow.size -> 1
            else -> prevRow[it -1] + prevRow[it]
        }
    }
}

/**
 * t is ignored, so one point gives a flat curve.
 */
private fun constantCurve(p0: Double, t: Double): Double =
    p0

private fun linearCurve(p0: Double, p1: Double, t: Double): Double {
    return p0 + t * (p1 - p0)
}

private fun quadraticCurve(p0: Double, p1: Double, p2: Double, t: Double): Double {
    val u = 1 - t
    return u * u * p0 + 2 * u * t * p1 + t * t * p2
}

private fun cubicCurve(p0: Double, p1: Double, p2: Double, p3: Double, t: Double): Double {
    val u = 1 - t
    return u * u * u * p0 + 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t * p3
}

/**
 * Sums C(n,i)·(1-t)^(n-i)·t^i·p_i with n = binomRow.size - 1; at t = 0 only the first term
 * remains, returning points[0].
 */
private fun nthCurve(points: List<Double>, binomRow: IntArray, t: Double): Double {
    val u = 1 - t
    return points
        .mapIndexed { i, p ->
            binomRow[i] * u.pow(binomRow.size - 1 - i) * t.pow(i) * p
        }
        .sum()
}
