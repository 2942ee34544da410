package com.intellij.platform.ijent.impl.proto

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The return type Nothing here is this package's message class, not kotlin.Nothing, so the call
 * does return normally.
 */
internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure45(receiver: Any) : FunctionReferenceImpl(2, receiver, IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase::class.java, "logLevel", "logLevel(Lcom/intellij/platform/ijent/impl/proto/LogLevelRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (LogLevelRequest) -> Nothing {

  override suspend operator fun invoke(request: LogLevelRequest): Nothing {
    // The call suspends until logLevel completes, and its result is returned directly.
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).logLevel(request)
  }
}
