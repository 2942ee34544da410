/*
 * Turns a receiver into a suspending function that hands a FindExeInPathRequest to findExeInPath
 * and returns the resulting Paths.
 */
package com.intellij.platform.ijent.impl.proto

internal class IjentGrpcGrpcIjentGrpcCoroutineImplBaseBindServiceClosure41(private val receiver: Any) : suspend (FindExeInPathRequest) -> Paths {

  override suspend operator fun invoke(request: FindExeInPathRequest): Paths {
    return (this.receiver as IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase).findExeInPath(request)
  }
}
