/*
 * Fills one batch from an iterator shared between batches, yielding elements into a SequenceScope
 * until the iterator empties or maxSize is reached.
 */
@file:Suppress("ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")

package circlet.exceptionsHandler

import circlet.client.api.ClientException
import kotlin.sequences.SequenceScope

// Yields at most maxSize further elements of the shared iterator.
class ClientExceptionCollectorMessagePublisherInvokeSuspendInlinedForEachBatchedClosure1x1(private val iterator: Iterator<ClientException>, private val maxSize: Int) : suspend (SequenceScope<ClientException>) -> Unit {
    override suspend fun invoke(scope: SequenceScope<ClientException>) {
        var i = 0
        // With maxSize 3 and 7 elements, successive runs yield 3, 3, then 1; maxSize 0 yields
        // nothing.
        while (iterator.hasNext() && i < maxSize) {
            i++
            scope.yield(iterator.next())
        }
    }
}
