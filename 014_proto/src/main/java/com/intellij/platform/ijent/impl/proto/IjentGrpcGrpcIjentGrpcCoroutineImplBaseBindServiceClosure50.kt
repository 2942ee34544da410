package com.intellij.platform.ijent.impl.proto

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the request and the Continuation. The name and descriptor must match
 * acknowledgeStream, or reflection on this reference sees a different method.
 */
internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure50(receiver: Any) : FunctionReferenceImpl(2, receiver, IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase::class.java, "acknowledgeStream", "acknowledgeStream(Lcom/intellij/platform/ijent/impl/proto/AcknowledgeStreamRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (AcknowledgeStreamRequest) -> AcknowledgeStreamResponse {

  override suspend operator fun invoke(request: AcknowledgeStreamRequest): AcknowledgeStreamResponse {
    // The call suspends until acknowledgeStream returns its response.
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).acknowledgeStream(request)
  }
}
