// Stand-in for the station daemon: a websocket server (Netty) on this machine at <url>/recent-projects that keeps a
// list of recent projects, sends it to each client on connect and after each change, and answers open-project
// requests: a listed project opens (in progress, then succeeded); another gives an error with a "remove" action.
package remotedev.standin.station

import com.intellij.station.comms.common.recents.RecentProjectsRequest
import com.intellij.station.comms.common.recents.RecentProjectsResponse
import io.netty.bootstrap.ServerBootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioServerSocketChannel
import io.netty.handler.codec.http.HttpObjectAggregator
import io.netty.handler.codec.http.HttpServerCodec
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler
import kotlinx.serialization.json.Json
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class StationDaemon(projects: List<RecentProjectsResponse.RecentProject>) : AutoCloseable {
  private val projects = CopyOnWriteArrayList(projects)
  private val clients = CopyOnWriteArrayList<Channel>()
  private val group = NioEventLoopGroup(1)
  private val json = Json

  /** Requests received so far. */
  val requests: MutableList<RecentProjectsRequest> = CopyOnWriteArrayList()

  private val server: Channel = ServerBootstrap().group(group).channel(NioServerSocketChannel::class.java)
    .childHandler(object : ChannelInitializer<SocketChannel>() {
      override fun initChannel(ch: SocketChannel) {
        ch.pipeline().addLast(HttpServerCodec(), HttpObjectAggregator(1 shl 16), WebSocketServerProtocolHandler(PATH),
                              object : SimpleChannelInboundHandler<TextWebSocketFrame>() {
                                override fun userEventTriggered(ctx: ChannelHandlerContext, event: Any) {
                                  if (event is WebSocketServerProtocolHandler.HandshakeComplete) {
                                    clients.add(ctx.channel())
                                    send(ctx.channel(), RecentProjectsResponse.RecentProjects(this@StationDaemon.projects.toList()))
                                  }
                                }

                                override fun channelInactive(ctx: ChannelHandlerContext) {
                                  clients.remove(ctx.channel())
                                }

                                override fun channelRead0(ctx: ChannelHandlerContext, frame: TextWebSocketFrame) {
                                  answer(ctx.channel(), json.decodeFromString(RecentProjectsRequest.serializer(), frame.text()))
                                }
                              })
      }
    }).bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)).sync().channel()

  /** The daemon's URL (the `idea.station.daemon.url` setting). */
  val url: String get() = "ws://127.0.0.1:${(server.localAddress() as InetSocketAddress).port}"

  private fun answer(client: Channel, request: RecentProjectsRequest) {
    requests.add(request)
    when (request) {
      is RecentProjectsRequest.OpenProject -> if (projects.any { it.id == request.id }) {
        send(client, RecentProjectsResponse.OpenProjectInProgress(request.id))
        send(client, RecentProjectsResponse.OpenProjectSucceeded(request.id))
      }
      else {
        send(client, RecentProjectsResponse.OpenProjectError(request.id, "The project is not there any more",
                                                             "No recent project ${request.id}", listOf(RecentProjectsResponse.Action(REMOVE, "Remove"))))
      }
      is RecentProjectsRequest.InvokeAction -> if (request.actionId == REMOVE) remove(setOf(request.id))
      is RecentProjectsRequest.RemoveProjects -> remove(request.ids)
    }
  }

  private fun remove(ids: Set<String>) {
    projects.removeIf { it.id in ids }
    clients.forEach { send(it, RecentProjectsResponse.RecentProjects(projects.toList())) }
  }

  private fun send(client: Channel, response: RecentProjectsResponse) {
    client.writeAndFlush(TextWebSocketFrame(json.encodeToString(RecentProjectsResponse.serializer(), response)))
  }

  override fun close() {
    server.close().sync()
    group.shutdownGracefully().sync()
  }

  companion object {
    const val PATH: String = "/recent-projects"
    const val REMOVE: String = "remove"
  }
}
