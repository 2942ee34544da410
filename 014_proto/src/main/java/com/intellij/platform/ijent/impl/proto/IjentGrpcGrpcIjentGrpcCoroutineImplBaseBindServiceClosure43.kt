package com.intellij.platform.ijent.impl.proto

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 covers the Path request and the Continuation. The descriptor must stay in step with the
 * deleteExternalCli signature.
 */
internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure43(receiver: Any) : FunctionReferenceImpl(2, receiver, IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase::class.java, "deleteExternalCli", "deleteExternalCli(Lcom/intellij/platform/ijent/impl/proto/Path;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (Path) -> DeleteExternalCliResponse {

  override suspend operator fun invoke(request: Path): DeleteExternalCliResponse {
    // The cast and call happen on every invocation, and no receiver state is cached.
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).deleteExternalCli(request)
  }
}
