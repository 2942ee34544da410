// Stand-in for IJent's request tracking on a gRPC channel (registry key ijent.enable.requests.tracking): each call is
// logged and goes on to the channel.
package com.intellij.platform.ijent.impl.base

import com.intellij.platform.ijent.IjentLogger.GRPC_LOG
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.MethodDescriptor
import kotlinx.coroutines.CoroutineScope

class GrpcIjentReconnectingInterceptor(private val channel: Channel, private val scope: CoroutineScope) : ClientInterceptor {
  override fun <ReqT, RespT> interceptCall(method: MethodDescriptor<ReqT, RespT>, callOptions: CallOptions, next: Channel): ClientCall<ReqT, RespT> {
    GRPC_LOG.info("IJent request ${method.fullMethodName}")
    return next.newCall(method, callOptions)
  }
}
