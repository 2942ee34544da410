/*
 * Wraps a receiver as a suspending function that sends a Path to deleteExternalCli and returns its
 * DeleteExternalCliResponse unchanged.
 */
package com.intellij.platform.ijent.impl.proto

internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure43(private val receiver: Any) : suspend (Path) -> DeleteExternalCliResponse {

  override suspend operator fun invoke(request: Path): DeleteExternalCliResponse {
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).deleteExternalCli(request)
  }
}
