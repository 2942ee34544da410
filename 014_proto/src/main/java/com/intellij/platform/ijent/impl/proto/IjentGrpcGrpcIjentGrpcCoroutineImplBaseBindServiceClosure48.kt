package com.intellij.platform.ijent.impl.proto

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the WatchRequest and the Continuation. The name and descriptor must match
 * addWatchRoots.
 */
internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure48(receiver: Any) : FunctionReferenceImpl(2, receiver, IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase::class.java, "addWatchRoots", "addWatchRoots(Lcom/intellij/platform/ijent/impl/proto/WatchRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (WatchRequest) -> WatchResult {

  override suspend operator fun invoke(request: WatchRequest): WatchResult {
    // The request is forwarded unchanged, and a WatchResult comes back after suspension.
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).addWatchRoots(request)
  }
}
