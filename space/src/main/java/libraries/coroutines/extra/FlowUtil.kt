/*
 * Extensions on Kotlin Flow that count ByteBuffer bytes as they pass, wrap a byte array as a
 * one-element flow, group elements into lists by count or by count plus elapsed time, and
 * concatenate flows with +. All build cold flows, so their work reruns on each collection.
 */
package libraries.coroutines.extra

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

// kotlin - coroutines  - Flow

///////  Data Conversions  ///////

// 字节总计数 flow
fun Flow<ByteBuffer>.asCountingFlow(length: AtomicLong): Flow<ByteBuffer> {
    val flow = this;
    return kotlinx.coroutines.flow.flow {
        // Reset per collection, so the counter reflects only the latest run.
        length.set(0)
        flow.collect {
            // Counted before emit, because downstream reads would shrink remaining().
            length.addAndGet(it.remaining().toLong())
            emit(it)
        }
    }
}

// 字节数组 转 flow(ByteBuffer)
fun ByteArray.toFlow(): Flow<ByteBuffer> = kotlinx.coroutines.flow.flow { emit(ByteBuffer.wrap(this@toFlow)) }

// 按数量分块
fun <T> Flow<T>.chunked(size: Int): Flow<List<T>> =
    flow {
        val buffer = ArrayList<T>(size)
        // A full chunk is sent only when the next element arrives: size 2 with a, b, c emits [a,
        // b] on c, then [c] at the end.
        collect {
            if (buffer.size < size) {
                buffer.add(it)
            } else if (buffer.size == size) {
                // 缓冲已满：先发出当前块，再用本元素开始新块
                emit(buffer.toList())
                buffer.clear()
                buffer.add(it)
            }
        }
        if (buffer.isNotEmpty()) {
            emit(buffer)
        }
    }

// 按数量或者超时时间分块
fun <T> Flow<T>.chunked(size: Int, timeoutMillis: Int): Flow<List<T>> =
    flow {
        val buffer = ArrayList<T>(size)
        var lastTime = System.currentTimeMillis()
        collect {
            val added = buffer.size < size
            if (added) {
                buffer.add(it)
            }
            // Time is checked only on arrival, so a quiet upstream holds a partial chunk; size 3,
            // timeout 100, items at 0 and 150 ms emit both on the second.
            if (buffer.size == size || System.currentTimeMillis() - lastTime > timeoutMillis) {
                emit(buffer.toList())
                buffer.clear()
                if (!added) {
                    buffer.add(it)
                }
                lastTime = System.currentTimeMillis()
            }
        }
        if (buffer.isNotEmpty()) {
            emit(buffer)
        }
    }

// 扩展运算符重载
operator fun <T> Flow<T>.plus(otherFlow: Flow<T>): Flow<T> = flow {
    // otherFlow is collected only after this flow completes.
    emitAll(this@plus)
    emitAll(otherFlow)
}
///////  Data Conversions  ///////
