/*
 * Wraps a receiver as a suspending function that forwards a TestRequest to test and returns its
 * TestResponse.
 */
package com.intellij.platform.ijent.impl.proto

internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure46(private val receiver: Any) : suspend (TestRequest) -> TestResponse {

  override suspend operator fun invoke(request: TestRequest): TestResponse {
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).test(request)
  }
}
