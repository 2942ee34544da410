// Stand-in for IJent's gRPC channel in the making: its builder, the side channel, the event loops to await, TLS or not.
package com.intellij.platform.ijent.impl.base

import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder
import io.grpc.netty.shaded.io.netty.channel.EventLoopGroup

class ChannelBuilderResult(
  val builder: NettyChannelBuilder,
  val specialRequestProcessor: IjentSpecialRequestProcessor?,
  val eventLoopGroup: EventLoopGroup?,
  val useTLS: Boolean,
)
