package libraries.io.random

/**
 * Random values for secrets and ids, from the thread's secure random generator.
 */
object RandomProvider {
    /**
     * Fetched anew on each call from SecureRandom.rnd rather than stored in this object.
     */
    private val rnd: java.security.SecureRandom get() = SecureRandom.rnd.get()

    /** 32 random hex digits. */
    fun nextUID(): UID = nextBytes(16).joinToString("") { "%02x".format(it) }

    /**
     * Fills len bytes from the generator; a UID takes 16 of them, printed as 32 hex digits.
     */
    fun nextBytes(len: Int): ByteArray = ByteArray(len).also { rnd.nextBytes(it) }

    fun nextLong(): Long = rnd.nextLong()

    fun nextDouble(): Double = rnd.nextDouble()

    fun nextInt(bound: Int): Int = rnd.nextInt(bound)
}
