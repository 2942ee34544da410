/*
 * Wraps a receiver as a suspending function that forwards a LogLevelRequest to the receiver's
 * logLevel method.
 */
package com.intellij.platform.ijent.impl.proto

internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure45(private val receiver: Any) : suspend (LogLevelRequest) -> Nothing {

  override suspend operator fun invoke(request: LogLevelRequest): Nothing {
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).logLevel(request)
  }
}
