package com.intellij.platform.ijent.impl.proto

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.Flow

/**
 * The parameter type Nothing is the package's message class, as the descriptor shows. Arity is 1
 * because watchChanges returns a Flow and is not suspend.
 */
internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure47(receiver: Any) : FunctionReferenceImpl(1, receiver, IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase::class.java, "watchChanges", "watchChanges(Lcom/intellij/platform/ijent/impl/proto/Nothing;)Lkotlinx/coroutines/flow/Flow;", 0), (Nothing) -> Flow<WatchEvent> {

  override operator fun invoke(request: Nothing): Flow<WatchEvent> {
    // Events flow only while the caller collects the returned Flow.
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).watchChanges(request)
  }
}
