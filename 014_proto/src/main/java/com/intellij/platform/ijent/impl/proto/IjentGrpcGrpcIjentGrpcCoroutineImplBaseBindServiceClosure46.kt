package com.intellij.platform.ijent.impl.proto

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 counts the TestRequest and the Continuation. The descriptor return is Object because of
 * suspension.
 */
internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure46(receiver: Any) : FunctionReferenceImpl(2, receiver, IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase::class.java, "test", "test(Lcom/intellij/platform/ijent/impl/proto/TestRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), suspend (TestRequest) -> TestResponse {

  override suspend operator fun invoke(request: TestRequest): TestResponse {
    // The request is forwarded to test on the cast receiver without changes.
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).test(request)
  }
}
