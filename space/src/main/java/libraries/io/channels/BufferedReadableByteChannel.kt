/*
 * Wraps a channel so that one chunk is read on construction and handed out by the first read call,
 * after which reads go straight to the delegate. A result of -1 at end of stream is clamped to 0,
 * and an empty chunk leaves the flag already set.
 */
package libraries.io.channels

import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

class BufferedReadableByteChannel(
    private val delegate: ReadableByteChannel,
    private val byteBuffer: ByteBuffer
) : ReadableByteChannel {

    // The first chunk is read eagerly on construction and handed out by the first read call.
    private val bufferArray: ByteArray = ByteArray(
        max(delegate.read(byteBuffer), 0)
    ).also {
        byteBuffer.flip()
        byteBuffer.get(it)
    }

    private val bufferRead: AtomicBoolean =
        AtomicBoolean(bufferArray.isEmpty())

    override fun close() {
        delegate.close()
    }

    /**
     * Reports open while the buffered chunk is still unread, even if the delegate is closed.
     */
    override fun isOpen(): Boolean =
        !bufferRead.get() || delegate.isOpen

    override fun read(dst: ByteBuffer): Int =
        if (bufferRead.compareAndSet(false, true)) {
            // dst must have room for the whole chunk, because put throws BufferOverflowException
            // otherwise.
            dst.put(bufferArray)
            bufferArray.size
        } else {
            delegate.read(dst)
        }
}
