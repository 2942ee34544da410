package com.intellij.platform.ijent.impl.proto

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the UnwatchRequest and the Continuation. The descriptor must match the unwatch
 * method signature.
 */
internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure49(receiver: Any) : FunctionReferenceImpl(2, receiver, IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase::class.java, "unwatch", "unwatch(Lcom/intellij/platform/ijent/impl/proto/UnwatchRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (UnwatchRequest) -> UnwatchResult {

  override suspend operator fun invoke(request: UnwatchRequest): UnwatchResult {
    // The request is forwarded unchanged, and failures from unwatch reach the caller.
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).unwatch(request)
  }
}
