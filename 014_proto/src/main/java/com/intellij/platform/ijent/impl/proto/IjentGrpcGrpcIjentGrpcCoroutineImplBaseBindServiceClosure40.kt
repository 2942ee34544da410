package com.intellij.platform.ijent.impl.proto

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the request plus the Continuation of the suspend call. The name and descriptor
 * must match the getEnvVariables method exactly.
 */
internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure40(receiver: Any) : FunctionReferenceImpl(2, receiver, IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase::class.java, "getEnvVariables", "getEnvVariables(Lcom/intellij/platform/ijent/impl/proto/GetEnvVariablesRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (GetEnvVariablesRequest) -> GetEnvVariablesResponse {

  override suspend operator fun invoke(request: GetEnvVariablesRequest): GetEnvVariablesResponse {
    // The receiver is stored untyped as Any, so each call casts it to the service base before
    // forwarding.
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).getEnvVariables(request)
  }
}
