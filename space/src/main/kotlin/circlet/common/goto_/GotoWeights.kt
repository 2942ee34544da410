package circlet.common.goto_

/**
 * The weight bit of a starred go-to item: above every kind's weight, so starred items come before
 * the others, and below the meta weights of `runtime.matchers.GotoWeight`.
 */
const val STARRED_WEIGHT: Int = 1 shl 28

/**
 * [weight] raised by [STARRED_WEIGHT] when the item is [starred].
 */
fun withStar(weight: Int, starred: Boolean): Int = if (starred) weight or STARRED_WEIGHT else weight
