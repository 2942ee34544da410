/*
 * Wraps a receiver as a non-suspending function that returns the WatchEvent Flow from watchChanges
 * for the caller to collect.
 */
package com.intellij.platform.ijent.impl.proto

import kotlinx.coroutines.flow.Flow

internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure47(private val receiver: Any) : (Nothing) -> Flow<WatchEvent> {

  override operator fun invoke(request: Nothing): Flow<WatchEvent> {
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).watchChanges(request)
  }
}
