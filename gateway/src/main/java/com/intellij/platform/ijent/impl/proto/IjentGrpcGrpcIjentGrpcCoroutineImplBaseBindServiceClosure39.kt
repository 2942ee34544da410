/*
 * Adapts a receiver into a suspending function that calls its ijentInfo method. The receiver is
 * cast on every call, so a receiver of the wrong type fails only when invoked.
 */
package com.intellij.platform.ijent.impl.proto

internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure39(private val receiver: Any) : suspend (Nothing) -> IjentInfoResponse {

  override suspend operator fun invoke(request: Nothing): IjentInfoResponse {
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).ijentInfo(request)
  }
}
