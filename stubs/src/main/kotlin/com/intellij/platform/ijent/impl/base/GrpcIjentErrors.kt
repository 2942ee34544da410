// Stand-in for IJent's gRPC helpers: an agent that cannot be reached is an IjentUnavailableException; the log level the
// agent is asked to use follows the platform logger of the same category.
@file:JvmName("GrpcIjentErrors")
package com.intellij.platform.ijent.impl.base

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.ijent.IjentSession
import com.intellij.platform.ijent.IjentUnavailableException
import io.grpc.Status
import io.grpc.StatusException
import io.grpc.StatusRuntimeException
import kotlinx.coroutines.CoroutineScope

suspend fun <T> wrapGrpcErrors(scope: CoroutineScope, block: suspend () -> T): T {
  try {
    return block()
  }
  catch (e: Exception) {
    val status = (e as? StatusException)?.status ?: (e as? StatusRuntimeException)?.status ?: throw e
    if (status.code == Status.Code.UNAVAILABLE) throw IjentUnavailableException.CommunicationFailure("IJent is not reachable: ${status.description}", e)
    throw e
  }
}

fun getIjentLogLevel(category: String): IjentSession.LogLevel {
  val logger = Logger.getInstance(category)
  return when {
    logger.isTraceEnabled -> IjentSession.LogLevel.TRACE
    logger.isDebugEnabled -> IjentSession.LogLevel.DEBUG
    else -> IjentSession.LogLevel.INFO
  }
}
