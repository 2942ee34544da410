package com.intellij.platform.ijent.impl.proto

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.Flow

/**
 * Arity is 1 because createExternalCli is not suspend. It returns a Flow of responses, so there is
 * no Continuation parameter.
 */
internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure42(receiver: Any) : FunctionReferenceImpl(1, receiver, IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase::class.java, "createExternalCli", "createExternalCli(Lcom/intellij/platform/ijent/impl/proto/CreateExternalCliRequest;)Lkotlinx/coroutines/flow/Flow;", 0), (CreateExternalCliRequest) -> Flow<CreateExternalCliResponse> {

  override operator fun invoke(request: CreateExternalCliRequest): Flow<CreateExternalCliResponse> {
    // Nothing runs until the returned Flow is collected. The call only builds the stream.
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).createExternalCli(request)
  }
}
