/*
 * Wraps a receiver as a suspending function that passes an UnwatchRequest to unwatch and returns
 * its UnwatchResult.
 */
package com.intellij.platform.ijent.impl.proto

internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure49(private val receiver: Any) : suspend (UnwatchRequest) -> UnwatchResult {

  override suspend operator fun invoke(request: UnwatchRequest): UnwatchResult {
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).unwatch(request)
  }
}
