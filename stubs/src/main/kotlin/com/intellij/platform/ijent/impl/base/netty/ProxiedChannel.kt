// Stand-in for IJent's TCP channel of an agent: plain NIO sockets, through an HTTP CONNECT proxy (as gRPC's proxy
// detector gives it) when one is set.
@file:JvmName("ProxiedChannel")
package com.intellij.platform.ijent.impl.base.netty

import io.grpc.HttpConnectProxiedSocketAddress
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder
import io.grpc.netty.shaded.io.netty.channel.socket.nio.NioSocketChannel
import java.net.InetSocketAddress

fun NettyChannelBuilder.withProxiedChannel(proxy: InetSocketAddress?): NettyChannelBuilder {
  channelType(NioSocketChannel::class.java)
  if (proxy != null) {
    proxyDetector { target ->
      HttpConnectProxiedSocketAddress.newBuilder().setProxyAddress(proxy).setTargetAddress(target as InetSocketAddress).build()
    }
  }
  return this
}
