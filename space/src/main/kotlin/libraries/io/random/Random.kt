package libraries.io.random

/**
 * The runtime's source of random numbers (not for secrets).
 */
object Random {
    fun nextDouble(): Double = kotlin.random.Random.nextDouble()

    /**
     * until is exclusive and must be positive; otherwise kotlin.random throws
     * IllegalArgumentException.
     */
    fun nextInt(until: Int): Int = kotlin.random.Random.nextInt(until)

    fun nextLong(): Long = kotlin.random.Random.nextLong()

    /**
     * [length] random letters and digits.
     */
    fun nextString(length: Int): String = String(CharArray(length) { ALPHANUMERIC[nextInt(ALPHANUMERIC.length)] })

    /**
     * A random unique id.
     */
    fun nextUID(): UID = RandomProvider.nextUID()

    /**
     * 62 characters; nextString picks each character from them through nextInt.
     */
    private const val ALPHANUMERIC = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
}
