/*
 * Suspending random helpers that move each draw onto Dispatchers.IO, so a draw that blocks does
 * not hold the caller's dispatcher thread; most values come from RandomProvider and UUIDs from
 * UUID.randomUUID.
 */
package libraries.io.random

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SecureRandom{

    /**
     * Each thread lazily builds its own java.security.SecureRandom on its first get and reuses it
     * afterwards.
     */
    internal val rnd = object : ThreadLocal<java.security.SecureRandom>() {
        override fun initialValue(): java.security.SecureRandom {
            return java.security.SecureRandom()
        }

    }
    suspend fun nextUID(): UID = withContext(Dispatchers.IO){
        RandomProvider.nextUID()
    }

    /**
     * The JDK draws this version 4 random UUID from a SecureRandom.
     */
    suspend fun nextUUID(): UUID = withContext(Dispatchers.IO){
        UUID.randomUUID()
    }

    suspend fun nextBytes(len:Int)= withContext(Dispatchers.IO){
        RandomProvider.nextBytes(len)
    }

    suspend fun nextLong(): Long = withContext(Dispatchers.IO){
        RandomProvider.nextLong()
    }

    suspend fun nextDouble(): Double = withContext(Dispatchers.IO){
        RandomProvider.nextDouble()
    }

    suspend fun nextInt(bound: Int): Int = withContext(Dispatchers.IO){
        RandomProvider.nextInt(bound)
    }

}
