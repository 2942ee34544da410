package com.intellij.platform.ijent.impl.proto

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity is 2 because a suspend function takes a hidden Continuation after the request, as the
 * descriptor string shows. Here Nothing is this package's message type.
 */
internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure39(receiver: Any) : FunctionReferenceImpl(2, receiver, IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase::class.java, "ijentInfo", "ijentInfo(Lcom/intellij/platform/ijent/impl/proto/Nothing;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (Nothing) -> IjentInfoResponse {

  override suspend operator fun invoke(request: Nothing): IjentInfoResponse {
    // The cast fails with ClassCastException if the receiver is not an IjentGrpcCoroutineImplBase.
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).ijentInfo(request)
  }
}
