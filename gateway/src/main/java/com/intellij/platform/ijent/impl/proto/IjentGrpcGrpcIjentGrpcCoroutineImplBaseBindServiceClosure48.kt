/*
 * Wraps a receiver as a suspending function that passes a WatchRequest to addWatchRoots and
 * returns its WatchResult.
 */
package com.intellij.platform.ijent.impl.proto

internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure48(private val receiver: Any) : suspend (WatchRequest) -> WatchResult {

  override suspend operator fun invoke(request: WatchRequest): WatchResult {
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).addWatchRoots(request)
  }
}
