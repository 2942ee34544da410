package com.intellij.platform.ijent.impl.proto

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor names the Continuation parameter and an Object return because suspend calls may
 * return a suspension marker instead of Paths.
 */
internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure41(receiver: Any) : FunctionReferenceImpl(2, receiver, IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase::class.java, "findExeInPath", "findExeInPath(Lcom/intellij/platform/ijent/impl/proto/FindExeInPathRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (FindExeInPathRequest) -> Paths {

  override suspend operator fun invoke(request: FindExeInPathRequest): Paths {
    // The request is forwarded unchanged. Any exception from findExeInPath reaches the caller.
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).findExeInPath(request)
  }
}
