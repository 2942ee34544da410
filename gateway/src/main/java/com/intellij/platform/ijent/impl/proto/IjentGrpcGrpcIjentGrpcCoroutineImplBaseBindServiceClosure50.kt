/*
 * Wraps a service object as a suspend function that casts it on each call and forwards the request
 * to acknowledgeStream.
 */
package com.intellij.platform.ijent.impl.proto

/**
 * A receiver that is not an IjentGrpcCoroutineImplBase fails with ClassCastException at
 * invocation, not at construction.
 */
internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure50(private val receiver: Any) : suspend (AcknowledgeStreamRequest) -> AcknowledgeStreamResponse {

  override suspend operator fun invoke(request: AcknowledgeStreamRequest): AcknowledgeStreamResponse {
    // The call suspends until acknowledgeStream returns its response.
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).acknowledgeStream(request)
  }
}
