// Stand-in of the thin client's synchronous call: the call is started on the session's lifetime and its answer
// waited for (a fault, a cancellation or no answer in time gives null).
package com.jetbrains.rdclient.util.idea

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.IRdCall
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Three seconds at most per call before the answer is given up as null.
 */
private const val SYNC_CALL_TIMEOUT_MS = 3000L

fun <TData, TResult> callSynchronously(endpoint: IRdCall<TData, TResult?>, data: TData, protocol: IProtocol, lifetime: Lifetime): TResult? {
  val task = endpoint.start(lifetime, data)
  // Blocks the calling thread until the answer comes or the timeout passes.
  val result = runBlocking { withTimeoutOrNull(SYNC_CALL_TIMEOUT_MS) { task.awaitResult() } }
  // Only a success yields a value; a fault or a cancellation gives null, as a timeout does.
  return (result as? RdTaskResult.Success)?.value
}
