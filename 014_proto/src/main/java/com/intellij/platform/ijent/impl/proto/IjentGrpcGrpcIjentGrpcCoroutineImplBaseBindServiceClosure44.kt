package com.intellij.platform.ijent.impl.proto

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.Flow

/**
 * This is a bidirectional stream. It takes a Flow of requests and returns a Flow, so the arity is
 * 1 and there is no Continuation.
 */
internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure44(receiver: Any) : FunctionReferenceImpl(1, receiver, IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase::class.java, "attachToExternalCli", "attachToExternalCli(Lkotlinx/coroutines/flow/Flow;)Lkotlinx/coroutines/flow/Flow;", 0), (Flow<MessageToExternalCli>) -> Flow<MessageFromExternalCli> {

  override operator fun invoke(requests: Flow<MessageToExternalCli>): Flow<MessageFromExternalCli> {
    // The incoming Flow is passed through as is. Its collection is left to attachToExternalCli.
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).attachToExternalCli(requests)
  }
}
