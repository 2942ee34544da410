package libraries.io.blobs

import java.nio.channels.ReadableByteChannel

/**
 * The bytes of a blob, read through a channel.
 */
interface BlobContent {
    /**
     * Gives a channel over the blob's bytes; opening it may suspend.
     */
    suspend fun getContent(): ReadableByteChannel
}
