/*
 * Wraps a receiver as a suspending function that passes each GetEnvVariablesRequest to its
 * getEnvVariables method and returns that response unchanged.
 */
package com.intellij.platform.ijent.impl.proto

internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure40(private val receiver: Any) : suspend (GetEnvVariablesRequest) -> GetEnvVariablesResponse {

  override suspend operator fun invoke(request: GetEnvVariablesRequest): GetEnvVariablesResponse {
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).getEnvVariables(request)
  }
}
