package com.jetbrains.rdclient.util.idea

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.IRdCall
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.framework.impl.RpcTimeouts
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Stand-in of the thin client's synchronous call with timeouts: the call is started and its answer waited for up to
 * the timeouts' error time (a fault, a cancellation or no answer in time gives null).
 */
fun <TData, TResult> IRdCall<TData, TResult>.callSynchronously(data: TData, protocol: IProtocol, timeouts: RpcTimeouts): TResult? {
  // Started on the eternal lifetime, so no lifetime of the caller cancels the call.
  val task = start(Lifetime.Eternal, data)
  // Blocks the calling thread up to the timeouts' error time, read as milliseconds.
  val result = runBlocking { withTimeoutOrNull(timeouts.errorAwaitTime) { task.awaitResult() } }
  return (result as? RdTaskResult.Success)?.value
}
