/*
 * Wraps a receiver as a non-suspending function that passes an incoming Flow of messages to
 * attachToExternalCli and returns the outgoing Flow it produces.
 */
package com.intellij.platform.ijent.impl.proto

import kotlinx.coroutines.flow.Flow

internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure44(private val receiver: Any) : (Flow<MessageToExternalCli>) -> Flow<MessageFromExternalCli> {

  override operator fun invoke(requests: Flow<MessageToExternalCli>): Flow<MessageFromExternalCli> {
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).attachToExternalCli(requests)
  }
}
