/*
 * Opens gRPC sessions to an IJent process in one of two ways. The legacy path reads the transports
 * the process announces, picks one, and builds a single Netty channel. The newer path wraps the
 * process's stdio in a transport coordinator behind a load-balanced channel. Both paths tie
 * channel teardown to cancellation of the mediator's ijentProcessScope and may add a
 * request-tracking interceptor when a registry flag is on. Each then fetches the server info and
 * the user home, checks the protocol hash, builds the session through the caller's constructor,
 * registers it and pushes log levels; if a step fails, the channel or coordinator is shut down
 * before the error is rethrown.
 */
package com.intellij.platform.ijent.impl.base

import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.eel.ReadResult
import com.intellij.platform.eel.channels.EelReceiveChannel
import com.intellij.platform.eel.channels.EelSendApi
import com.intellij.platform.eel.channels.EelSendChannel
import com.intellij.platform.ijent.IjentLogger.ALL_LOGGERS
import com.intellij.platform.ijent.IjentLogger.CONN_MGR_LOG
import com.intellij.platform.ijent.IjentLogger.ENV_VAR_LOG
import com.intellij.platform.ijent.IjentLogger.EXEC_LOG
import com.intellij.platform.ijent.IjentLogger.EXT_CLI_LOG
import com.intellij.platform.ijent.IjentLogger.FILE_WATCHER_LOG
import com.intellij.platform.ijent.IjentLogger.FS_FILE_CONTENT_LOG
import com.intellij.platform.ijent.IjentLogger.FS_LOG
import com.intellij.platform.ijent.IjentLogger.GRPC_LOG
import com.intellij.platform.ijent.IjentLogger.OTHER_LOG
import com.intellij.platform.ijent.IjentLogger.TUNNELS_LOG
import com.intellij.platform.ijent.IjentSession
import com.intellij.platform.ijent.IjentUnavailableException
import com.intellij.platform.ijent.coroutineNameAppended
import com.intellij.platform.ijent.community.impl.IjentProcessInfoImpl
import com.intellij.platform.ijent.community.impl.guessVmIdOfWsl
import com.intellij.platform.ijent.impl.base.hyperv.HyperVChannelFactory
import com.intellij.platform.ijent.impl.base.hyperv.HyperVSocketAddress
import com.intellij.platform.ijent.impl.base.hyperv.IS_HYPER_V_AVAILABLE
import com.intellij.platform.ijent.impl.base.hyperv.connectToHyperVSocket
import com.intellij.platform.ijent.impl.base.hyperv.readToBufCompletely
import com.intellij.platform.ijent.impl.base.hyperv.writeToBufCompletely
import com.intellij.platform.ijent.impl.base.iostream.IOStreamChannelFactory
import com.intellij.platform.ijent.impl.base.iostream.IOStreamSocketAddress
import com.intellij.platform.ijent.impl.base.netty.withProxiedChannel
import com.intellij.platform.ijent.impl.base.transport.IjentTransportCoordinator
import com.intellij.platform.ijent.impl.base.transport.LoadBalancedManagedChannel
import com.intellij.platform.ijent.impl.proto.IjentGrpcGrpcKt
import com.intellij.platform.ijent.impl.proto.IjentInfoResponse
import com.intellij.platform.ijent.impl.proto.LogLevel
import com.intellij.platform.ijent.impl.proto.logLevelRequest
import com.intellij.platform.ijent.impl.proto.nothing
import com.intellij.platform.ijent.spi.IjentConnectionStrategy
import com.intellij.platform.ijent.spi.IjentSessionMediator
import com.intellij.platform.ijent.spi.IjentSessionProcessMediator
import com.intellij.platform.ijent.spi.IjentTcpSessionMediator
import com.intellij.platform.ijent.spi.IjentThreadPool
import com.intellij.platform.ijent.tcp.MutualTlsCertificates
import com.intellij.util.io.computeDetached

import io.grpc.Channel
import io.grpc.ClientInterceptors
import io.grpc.ManagedChannelBuilder
import io.grpc.netty.shaded.io.grpc.netty.GrpcSslContexts
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder
import io.grpc.netty.shaded.io.netty.channel.DefaultEventLoopGroup
import io.grpc.netty.shaded.io.netty.channel.EventLoopGroup
import io.grpc.netty.shaded.io.netty.channel.nio.NioEventLoopGroup
import io.grpc.netty.shaded.io.netty.handler.ssl.SslContext
import io.grpc.netty.shaded.io.netty.handler.ssl.SslContextBuilder
import io.grpc.netty.shaded.io.netty.handler.ssl.SslProvider

import java.io.Closeable
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.annotations.ApiStatus

/**
 * Copies the info response into process info, putting an empty string where architecture or build
 * version is null.
 */
@ApiStatus.Internal
fun IjentInfoResponse.toIjentProcessInfo(): IjentProcessInfoImpl =
  IjentProcessInfoImpl(architecture = architecture ?: "", pid = PidImpl(pid.pid), version = buildInfo.version ?: "")

@ApiStatus.Internal
suspend fun createLegacy(
  strategy: IjentConnectionStrategy,
  mediator: IjentSessionMediator,
  constructor: (IjentInfoResponse, loginShell: String, IjentGrpcGrpcKt.IjentGrpcCoroutineStub, IjentSpecialRequestProcessor?) -> IjentSession,
): IjentSession {
  // A process mediator first negotiates a transport over its stdout and stdin. A TCP mediator
  // connects directly and accepts only a Tcp strategy; any other strategy fails at once.
  val channelBuilder = when (mediator) {
    is IjentSessionProcessMediator -> {
      val connectionChannel = initialProtocolExchange(
        strategy,
        mediator.process,
      )
      OTHER_LOG.info("Connecting to IJent by $connectionChannel")
      when (connectionChannel) {
        is InitialProtocolResult.HyperV -> legacyHypervChannelBuilder(mediator, connectionChannel)
        is InitialProtocolResult.Tcp -> legacyTcpChannelBuilder(connectionChannel)
        // STDIO is a singleton result, so it is matched by equality rather than by type.
        InitialProtocolResult.STDIO -> legacyStreamChannelBuilder(mediator)
      }
    }
    is IjentTcpSessionMediator -> {
      when (strategy) {
        is IjentConnectionStrategy.Tcp -> legacyTcpChannelBuilder(InitialProtocolResult.Tcp(strategy))
        else -> error("Invalid strategy IjentTcpSessionMediator. Required IjentConnectionStrategy.Tcp, but got ${strategy::class.simpleName}")
      }
    }
  }

  // Retries and service-config lookup are turned off. Plaintext is forced only when the builder
  // has no TLS context. The idle timeout is so large that the channel never drops into idle mode.
  val grpcChannel = channelBuilder.builder
    .disableRetry()
    .disableServiceConfigLookUp()
    .let {
      if (channelBuilder.useTLS) {
        it
      }
      else {
        it.usePlaintext()
      }
    }
    .executor(IjentThreadPool)
    .idleTimeout(Long.MAX_VALUE, TimeUnit.DAYS)
    .build().also { channel ->
      mediator.ijentProcessScope.launch(mediator.ijentProcessScope.coroutineNameAppended("finalizer")) {
        // Stays suspended for the life of ijentProcessScope; the finally block runs only once that
        // scope is cancelled or completes.
        try {
          awaitCancellation()
        }
        finally {
          // Teardown order: graceful shutdown, then up to one minute of waiting, then a forced
          // shutdown if needed, then another wait. Only after that is the event loop group
          // released. Only the TCP builder supplies a group here; for the others the group is null
          // and these calls are skipped.
          channel.shutdown()
          channel.awaitTermination(1, TimeUnit.MINUTES)
          if (!channel.isTerminated) {
            channel.shutdownNow()
          }
          channel.awaitTermination(1, TimeUnit.MINUTES)
          channelBuilder.eventLoopGroup?.shutdownGracefully()
          channelBuilder.eventLoopGroup?.awaitTermination(1, TimeUnit.MINUTES)
        }
      }
    }

  try {
    // When the registry flag is on, every call goes through the reconnecting interceptor wrapped
    // around the raw channel; otherwise the stub talks to the channel directly.
    val maybeTrackingChannel: Channel = if (Registry.`is`("ijent.enable.requests.tracking")) {
      val requestIdInterceptor = GrpcIjentReconnectingInterceptor(grpcChannel, mediator.ijentProcessScope)
      ClientInterceptors.intercept(grpcChannel, requestIdInterceptor)
    }
    else {
      grpcChannel
    }
    val ijentGrpcApi = IjentGrpcGrpcKt.IjentGrpcCoroutineStub(maybeTrackingChannel)

    // ijentInfo is the first RPC on a new channel. For a TCP mediator, its pid completes the
    // mediator's remotePid, because that pid is not known any other way here.
    val info = wrapGrpcErrors(mediator.ijentProcessScope) { ijentGrpcApi.ijentInfo(nothing {}) }
    if (mediator is IjentTcpSessionMediator) {
      mediator.remotePid.complete(info.pid.pid)
    }
    val shell = wrapGrpcErrors(mediator.ijentProcessScope) { ijentGrpcApi.getUserHome(nothing {}).path }

    // The hash is checked only after both calls succeed and before the constructor runs, so no
    // session object exists for a mismatched binary.
    checkProtocolHash(info)

    val ijentSession = constructor(info, shell, ijentGrpcApi, channelBuilder.specialRequestProcessor)
    serviceAsync<RunningGrpcIjentSessionsRegistryService>().sessions[ijentSession] = mediator.ijentProcessScope
    ijentGrpcApi.updateLogLevel(mediator.ijentProcessScope)
    return ijentSession
  }
  catch (err: Throwable) {
    // The use block shuts the channel down and rethrows err; if shutdown itself throws, that
    // exception is attached to err as suppressed.
    Closeable { grpcChannel.shutdown() }.use { throw err }
  }
}

@ApiStatus.Internal
suspend fun create(
  mediator: IjentSessionMediator,
  constructor: suspend (IjentInfoResponse, loginShell: String, IjentGrpcGrpcKt.IjentGrpcCoroutineStub, IjentTransportCoordinator) -> IjentSession,
): IjentSession {
  // Only process mediators are handled; a TCP mediator reaching this function raises an error.
  val ijentProcessScope = mediator.ijentProcessScope
  val coordinator = when (mediator) {
    is IjentSessionProcessMediator -> {
      // Netty carries gRPC frames over the process's stdin and stdout using one event-loop thread
      // taken from IjentThreadPool.
      val channelBuilder = NettyChannelBuilder.forAddress(IOStreamSocketAddress)
        .channelFactory(IOStreamChannelFactory(ijentProcessScope, "stdio", mediator.process.inputStream, mediator.process.outputStream))
        .eventLoopGroup(DefaultEventLoopGroup(1, IjentThreadPool))
      val initialChannel = channelBuilder
        .disableRetry()
        .disableServiceConfigLookUp()
        .usePlaintext()
        .executor(IjentThreadPool)
        .idleTimeout(Long.MAX_VALUE, TimeUnit.DAYS)
        .build()
      // The coordinator owns the initial channel, and its finalizer uses the same shutdown, wait,
      // force, wait sequence as the legacy channel, triggered by scope cancellation.
      IjentTransportCoordinator(ijentProcessScope, initialChannel).also { coordinator ->
        ijentProcessScope.launch(ijentProcessScope.coroutineNameAppended("finalizer")) {
          try {
            awaitCancellation()
          }
          finally {
            coordinator.shutdown()
            coordinator.awaitTermination(1, TimeUnit.MINUTES)
            if (!coordinator.isTerminated) {
              coordinator.shutdownNow()
            }
            coordinator.awaitTermination(1, TimeUnit.MINUTES)
          }
        }
      }
    }
    is IjentTcpSessionMediator -> error("Bug. This branch should never be reached")
  }

  // Exposes the coordinator as a gRPC Channel for the stub and the optional interceptor.
  val loadBalancedChannel = LoadBalancedManagedChannel(coordinator)
  try {
    val maybeTrackingChannel: Channel = if (Registry.`is`("ijent.enable.requests.tracking")) {
      val requestIdInterceptor = GrpcIjentReconnectingInterceptor(loadBalancedChannel, ijentProcessScope)
      ClientInterceptors.intercept(loadBalancedChannel, requestIdInterceptor)
    }
    else {
      loadBalancedChannel
    }
    val ijentGrpcApi = IjentGrpcGrpcKt.IjentGrpcCoroutineStub(maybeTrackingChannel)

    // Both requests run concurrently in ijentProcessScope. Awaiting info twice returns the same
    // result without issuing a second RPC.
    val info = ijentProcessScope.async { wrapGrpcErrors(ijentProcessScope) { ijentGrpcApi.ijentInfo(nothing {}) } }
    val shell = ijentProcessScope.async { wrapGrpcErrors(ijentProcessScope) { ijentGrpcApi.getUserHome(nothing {}).path } }
    checkProtocolHash(info.await())

    val session = constructor(info.await(), shell.await(), ijentGrpcApi, coordinator)
    serviceAsync<RunningGrpcIjentSessionsRegistryService>().sessions[session] = ijentProcessScope
    ijentGrpcApi.updateLogLevel(ijentProcessScope)
    return session
  }
  catch (err: Throwable) {
    // NonCancellable lets the shutdown run even when the failure is the caller's own cancellation.
    withContext(NonCancellable) {
      coordinator.shutdown()
    }
    throw err
  }
}

/**
 * Compares the server's protocol hash with the constant this client was built against. On a
 * mismatch it logs an error that includes the process info, then throws the same
 * IllegalStateException.
 */
private fun checkProtocolHash(ijentInfo: IjentInfoResponse) {
  if (ijentInfo.buildInfo.protocolHash != "f4dbd0a3254bc9987204235ed1543179f841155c7da8722577faaec275314cf2") {
    val error = IllegalStateException(
      "IJent server protocol hash mismatch: expected 'f4dbd0a3254bc9987204235ed1543179f841155c7da8722577faaec275314cf2', actual ijent binary has '${ijentInfo.buildInfo.protocolHash}'"
    )
    logger<GrpcIjentSessionProvider>().error(
      """
      IJent is compiled with incompatible protocol version.
      If the ijent binary is bundled with the product distribution, then the distribution is inconsistent.
      IJent info: ${ijentInfo.toIjentProcessInfo()}
    """.trimIndent(), error)
    throw error
  }
}

/**
 * Sends one request carrying the global level and a level for each known logger. The global level
 * is read for the base package name and each per-logger level for that logger's own name. Each
 * branch of the when yields a mutable property reference on the request builder, and set stores
 * the mapped level in it.
 */
internal suspend fun IjentGrpcGrpcKt.IjentGrpcCoroutineStub.updateLogLevel(ijentProcessScope: CoroutineScope) {
  val globalLevel = getIjentLogLevel("com.intellij.platform.ijent")

  val request = logLevelRequest {
    global = globalLevel.getGrpcLogLevel()

    for ((name, ijentLogger) in ALL_LOGGERS) {
      when (ijentLogger) {
        CONN_MGR_LOG -> ::connMgrLog
        ENV_VAR_LOG -> ::envVarLog
        EXEC_LOG -> ::execLog
        EXT_CLI_LOG -> ::extCliLog
        FILE_WATCHER_LOG -> ::fileWatcherLog
        FS_LOG -> ::fsLog
        FS_FILE_CONTENT_LOG -> ::fsFileContentLog
        GRPC_LOG -> ::grpcLog
        TUNNELS_LOG -> ::tunnelsLog
        // OTHER_LOG has no field of its own in the request, so continue skips the set call for it.
        // Any logger not listed fails with error.
        OTHER_LOG -> continue
        else -> error(ijentLogger)
      }.set(getIjentLogLevel(name).getGrpcLogLevel())
    }
  }

  wrapGrpcErrors(ijentProcessScope) { logLevel(request) }
}

/**
 * A total mapping from the session's log levels to the protobuf enum; adding a level to
 * IjentSession.LogLevel forces this when to be extended.
 */
private fun IjentSession.LogLevel.getGrpcLogLevel(): LogLevel = when (this) {
  IjentSession.LogLevel.INFO -> LogLevel.info
  IjentSession.LogLevel.DEBUG -> LogLevel.debug
  IjentSession.LogLevel.TRACE -> LogLevel.trace
}

/**
 * The process first writes a '|'-terminated, comma-separated list of transports, and the client
 * replies with the index of its choice. TCP wins when it is listed and the strategy is Tcp. Next
 * comes vsock, if the strategy allows virtual sockets, Hyper-V is available and a WSL VM id is
 * found. Otherwise stdio is used. Example: the list "stdio,vsock" with vsock unusable gives an
 * stdio index of 0, so byte 0 is sent. The exchange runs on Dispatchers.IO because the reads
 * block.
 */
private suspend fun initialProtocolExchange(
  strategy: IjentConnectionStrategy,
  ijentProcess: Process,
): InitialProtocolResult {
  return withContext(Dispatchers.IO) {
    val protocolsRaw = ijentProcess.inputStream.readLine()
    val availableProtocols = protocolsRaw.split(',')
    if (CONN_MGR_LOG.isTraceEnabled) {
      CONN_MGR_LOG.trace("Available protocols: $availableProtocols")
    }
    val indexOfVsock = availableProtocols.indexOf("vsock")
    val indexOfStdio = availableProtocols.indexOf("stdio")
    val indexOfTcp = availableProtocols.indexOf("tcp")

    if (indexOfTcp != -1 && strategy is IjentConnectionStrategy.Tcp) {
      sendProtocolChoice(ijentProcess, indexOfTcp)
      return@withContext InitialProtocolResult.Tcp(strategy)
    }
    else if (indexOfVsock != -1 && strategy.canUseVirtualSockets() && IS_HYPER_V_AVAILABLE.value) {
      val vmId = guessVmIdOfWsl()
      if (vmId != null) {
        sendProtocolChoice(ijentProcess, indexOfVsock)
        // After choosing vsock, the process writes a second line; only the text after "Port: " is
        // parsed. If the prefix is missing, substringAfter returns the whole line and toUInt
        // throws.
        val message = ijentProcess.inputStream.readLine().substringAfter("Port: ")
        return@withContext InitialProtocolResult.HyperV(message.toUInt(), vmId)
      }
      else {
        CONN_MGR_LOG.warn("Could not guess VmId of a Hyper-V host")
      }
    }

    // Also reached when vsock was allowed but no VM id was found, so stdio is the fallback for
    // both cases.
    if (indexOfStdio != -1) {
      sendProtocolChoice(ijentProcess, indexOfStdio)
      InitialProtocolResult.STDIO
    }
    else error("Unexpected list of supported protocols: $availableProtocols")
  }
}


/**
 * Reads one byte at a time until '|' and casts each byte straight to a Char, so only single-byte
 * characters come through intact. The delimiter is dropped. End of stream before '|' throws
 * CommunicationFailure.
 */
private fun InputStream.readLine(): String = buildString {
  while (true) {
    val currentChar = read()
    if (currentChar == -1) {
      throw IjentUnavailableException.CommunicationFailure("IJent unexpectedly closed during initial protocol exchange")
    }
    else {
      val currChar = currentChar.toChar()
      if (currChar == '|') break
      else append(currChar)
    }
  }
}

/**
 * OutputStream.write(Int) sends only the low eight bits, so the chosen index travels as one raw
 * byte rather than as text.
 */
fun sendProtocolChoice(process: Process, index: Int) {
  process.outputStream.apply {
    write(index)
    flush()
  }
}

/**
 * Opens two connections to the same VM id and port: the first carries special requests through the
 * legacy processor, and the second carries gRPC frames. The result has no owned event loop group
 * and no TLS.
 */
private fun legacyHypervChannelBuilder(
  mediator: IjentSessionProcessMediator,
  hypervConfig: InitialProtocolResult.HyperV,
): ChannelBuilderResult {
  val specialChannelSocket = connectToHyperVSocket(mediator.ijentProcessScope, hypervConfig.vmId, hypervConfig.port)
  val socket = connectToHyperVSocket(mediator.ijentProcessScope, hypervConfig.vmId, hypervConfig.port)
  val specialProcessor = LegacyIjentSpecialRequestProcessor(
    mediator.ijentProcessScope,
    specialChannelSocket::readToBufCompletely,
    specialChannelSocket::writeToBufCompletely,
  )
  val builder = NettyChannelBuilder.forAddress(HyperVSocketAddress())
    .channelFactory(HyperVChannelFactory(mediator.ijentProcessScope, socket))
    .eventLoopGroup(DefaultEventLoopGroup(1, IjentThreadPool))

  return ChannelBuilderResult(builder, specialProcessor, null, false)
}


private fun legacyStreamChannelBuilder(mediator: IjentSessionProcessMediator): ChannelBuilderResult {
  val builder = NettyChannelBuilder.forAddress(IOStreamSocketAddress)
    .channelFactory(IOStreamChannelFactory(mediator.ijentProcessScope, "stdio", mediator.process.inputStream, mediator.process.outputStream))
    .eventLoopGroup(DefaultEventLoopGroup(1, IjentThreadPool))

  return ChannelBuilderResult(builder, null, null, false)
}


/**
 * Destructures the Tcp strategy into address config, optional TLS data and proxy. The NIO group is
 * returned so that the finalizer in createLegacy can shut it down. The useTLS flag is true exactly
 * when TLS data was supplied.
 */
private fun legacyTcpChannelBuilder(tcpConfig: InitialProtocolResult.Tcp): ChannelBuilderResult {
  val (config, tlsData, proxy) = tcpConfig.strategy

  val eventLoopGroup = NioEventLoopGroup(1, IjentThreadPool)

  val builder = NettyChannelBuilder.forAddress(config.host, config.port)
    .apply {
      withProxiedChannel(proxy)
    }
    .eventLoopGroup(eventLoopGroup)
    .apply {
      if (tlsData != null) {
        sslContext(createClientTlsContext(tlsData))
        // The certificate is checked against tlsData.authority rather than against the host name
        // used to connect.
        overrideAuthority(tlsData.authority)
      }
    }

  return ChannelBuilderResult(builder, null, eventLoopGroup, tlsData != null)
}

/**
 * Builds a mutual-TLS client context on the JDK provider. It trusts only the given CA PEM and
 * presents the client certificate and private key read from their PEM strings.
 */
private fun createClientTlsContext(security: MutualTlsCertificates): SslContext {
  return GrpcSslContexts.configure(SslContextBuilder.forClient(), SslProvider.JDK)
    .trustManager(security.certificateAuthorityPem.byteInputStream())
    .keyManager(security.clientCertificatePem.byteInputStream(), security.clientPrivateKeyPem.byteInputStream())
    .build()
}

/**
 * Uses the same two-socket Hyper-V layout as the legacy builder, but exposes the special socket as
 * Eel receive and send channels instead of a request processor. No event loop group is returned
 * for the caller to shut down.
 */
@Suppress("unused")
private fun hypervChannelBuilder(
  mediator: IjentSessionProcessMediator,
  hypervConfig: InitialProtocolResult.HyperV,
): Triple<ManagedChannelBuilder<*>, Pair<EelReceiveChannel, EelSendChannel>, EventLoopGroup?> {

  val grpcSocket = connectToHyperVSocket(mediator.ijentProcessScope, hypervConfig.vmId, hypervConfig.port)
  val specialSocket = connectToHyperVSocket(mediator.ijentProcessScope, hypervConfig.vmId, hypervConfig.port)
  val reader = object : EelReceiveChannel {
    // Runs the blocking socket read detached from the caller's coroutine in ijentProcessScope;
    // after dst is filled, it always reports NOT_EOF.
    override suspend fun receive(dst: ByteBuffer): ReadResult =
      computeDetached(mediator.ijentProcessScope.coroutineNameAppended("Reading from special channel $specialSocket")) {
        specialSocket.readToBufCompletely(dst)
        ReadResult.NOT_EOF
      }

    override suspend fun closeForReceive() {
      TODO("Not implemented")
    }
  }
  val writer = object : EelSendChannel {
    private var closed = false
    override val isClosed: Boolean
      get() = closed
    override val prefersDirectBuffers: Boolean = true

    @EelSendApi
    override suspend fun send(src: ByteBuffer) {
      // The blocking write also runs detached, and the call returns only after the whole buffer
      // has been written.
      computeDetached(mediator.ijentProcessScope.coroutineNameAppended("Sending to special channel $specialSocket")) {
        specialSocket.writeToBufCompletely(src)
      }
    }

    override suspend fun close(err: Throwable?) {
      TODO("Not implemented")
    }
  }
  val builder = NettyChannelBuilder.forAddress(HyperVSocketAddress())
    .channelFactory(HyperVChannelFactory(mediator.ijentProcessScope, grpcSocket))
    .eventLoopGroup(DefaultEventLoopGroup(1, IjentThreadPool))
  return Triple(builder, reader to writer, null)
}
