package runtime.utils

/**
 * The range moved by [offset]: both ends shifted, e.g. 2..5 + 40 is 42..45.
 */
operator fun IntRange.plus(offset: Int): IntRange = (first + offset)..(last + offset)
