/*
 * Converts between ContactStateRequest and ChatLocationParameters field by field, and supplies
 * mapFirstNotNullAsync, which runs a suspending transform over every element at once and yields
 * the first non-null result.
 */
package circlet.m2.contacts2

import circlet.client.api.ChatLocationParameters

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

private const val SHARD_COUNT: Int = 30

fun ContactStateRequest.toLocationParameters(): ChatLocationParameters =
    ChatLocationParameters(
        contactKey = this.key?.content,
        messageId = this.messageId,
        fullscreen = this.webFullscreen,
        channelInfoTab = this.tab
    )

fun ChatLocationParameters.toStateRequest(): ContactStateRequestImpl =
    ContactStateRequestImpl(
        key = NonBlankString.nonBlank(this.contactKey),
        messageId = this.messageId,
        webFullscreen = this.fullscreen,
        tab = this.channelInfoTab
    )

/**
 * Every element gets its own child coroutine, and withContext waits for its children, so the call
 * returns only once all transforms have ended, even when an earlier one already supplied the
 * result.
 */
suspend fun <T : Any, U : Any> Iterable<T>.mapFirstNotNullAsync(
    context: CoroutineContext,
    transform: suspend (T) -> U?
): U? = withContext(context) {
    // Stops the continuation from being resumed a second time, which would throw.
    var resumed = false

    suspendCancellableCoroutine<U?> { cont ->
        val size = count()
        var finished = 0

        // nothing to wait for, no child would ever resume the continuation
        if (size == 0) {
            resumed = true
            cont.resume(null)
        }

        map {
            launch {
                try {
                    val mapped = transform(it)
                    if (!resumed && mapped != null) {
                        resumed = true
                        cont.resume(mapped)
                    }
                }
                finally {
                    // task is complete, increase counter, to finish the whole mapping process
                    finished++
                    if (finished == size && !resumed) {
                        // Example: three elements that all map to null; the third completion makes
                        // finished equal size 3, so the continuation resumes with null.
                        resumed = true
                        cont.resume(null)
                    }
                }
            }
        }
    }
}
