// Stand-in for IJent's channel that spreads calls over the coordinator's channels (here its one channel).
package com.intellij.platform.ijent.impl.base.transport

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.MethodDescriptor

class LoadBalancedManagedChannel(private val coordinator: IjentTransportCoordinator) : Channel() {
  override fun <RequestT, ResponseT> newCall(method: MethodDescriptor<RequestT, ResponseT>, callOptions: CallOptions): ClientCall<RequestT, ResponseT> =
    coordinator.channel.newCall(method, callOptions)

  override fun authority(): String = coordinator.channel.authority()
}
