/*
 * Wraps a receiver as a non-suspending function that returns the Flow from createExternalCli,
 * leaving the caller to collect the streamed responses.
 */
package com.intellij.platform.ijent.impl.proto

import kotlinx.coroutines.flow.Flow

internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure42(private val receiver: Any) : (CreateExternalCliRequest) -> Flow<CreateExternalCliResponse> {

  override operator fun invoke(request: CreateExternalCliRequest): Flow<CreateExternalCliResponse> {
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).createExternalCli(request)
  }
}
