// Stand-in for the IJent agent's gRPC side: a gRPC server on this machine's loopback (TCP) that reports this process as
// the agent (architecture, pid, version and the protocol hash it is given), the user's home, and keeps the log levels
// it is asked to use.
package remotedev.standin.ijent

import com.intellij.platform.ijent.impl.proto.IjentGrpcGrpcKt
import com.intellij.platform.ijent.impl.proto.IjentInfoResponse
import com.intellij.platform.ijent.impl.proto.LogLevelRequest
import com.intellij.platform.ijent.impl.proto.Nothing
import com.intellij.platform.ijent.impl.proto.Path
import io.grpc.Server
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class IjentGrpcAgent(private val protocolHash: String) : AutoCloseable {
  /** The log level requests received so far. */
  val logLevelRequests: MutableList<LogLevelRequest> = CopyOnWriteArrayList()

  private val server: Server = NettyServerBuilder.forAddress(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
    .addService(object : IjentGrpcGrpcKt.IjentGrpcCoroutineImplBase() {
      override suspend fun ijentInfo(request: Nothing): IjentInfoResponse =
        IjentInfoResponse(System.getProperty("os.arch"), IjentInfoResponse.Pid(ProcessHandle.current().pid()),
                          IjentInfoResponse.BuildInfo("stand-in", protocolHash))

      override suspend fun getUserHome(request: Nothing): Path = Path(System.getProperty("user.home"))

      override suspend fun logLevel(request: LogLevelRequest): Nothing {
        logLevelRequests.add(request)
        return Nothing()
      }
    })
    .build().start()

  val port: Int get() = (server.listenSockets.single() as InetSocketAddress).port

  override fun close() {
    server.shutdownNow().awaitTermination(10, TimeUnit.SECONDS)
  }
}
