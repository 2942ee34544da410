// Stand-in for IJent's generated gRPC service (coroutine stub and server base): the calls this code makes (agent
// info, user home, log levels) go over gRPC; the agent's other calls answer UNIMPLEMENTED.
package com.intellij.platform.ijent.impl.proto

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.ServerServiceDefinition
import io.grpc.Status
import io.grpc.StatusException
import io.grpc.kotlin.AbstractCoroutineServerImpl
import io.grpc.kotlin.AbstractCoroutineStub
import io.grpc.kotlin.ClientCalls
import io.grpc.kotlin.ServerCalls
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import java.io.InputStream
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object IjentGrpcGrpcKt {
  const val SERVICE_NAME: String = "ijent.IjentGrpc"

  /**
   * Messages go as JSON text in this stub, while generated gRPC stubs marshal protobuf binary, so
   * the bytes on the wire differ.
   */
  private class JsonMarshaller<T>(private val serializer: KSerializer<T>) : MethodDescriptor.Marshaller<T> {
    override fun stream(value: T): InputStream = Json.encodeToString(serializer, value).byteInputStream()
    override fun parse(stream: InputStream): T = Json.decodeFromString(serializer, stream.readAllBytes().decodeToString())
  }

  private inline fun <reified Req, reified Res> unary(name: String): MethodDescriptor<Req, Res> =
    MethodDescriptor.newBuilder(JsonMarshaller(serializer<Req>()), JsonMarshaller(serializer<Res>()))
      .setType(MethodDescriptor.MethodType.UNARY)
      .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, name))
      .build()

  val ijentInfoMethod: MethodDescriptor<Nothing, IjentInfoResponse> = unary("IjentInfo")
  val getUserHomeMethod: MethodDescriptor<Nothing, Path> = unary("GetUserHome")
  val logLevelMethod: MethodDescriptor<LogLevelRequest, Nothing> = unary("LogLevel")

  class IjentGrpcCoroutineStub(channel: Channel, callOptions: CallOptions = CallOptions.DEFAULT) :
    AbstractCoroutineStub<IjentGrpcCoroutineStub>(channel, callOptions) {
    override fun build(channel: Channel, callOptions: CallOptions): IjentGrpcCoroutineStub = IjentGrpcCoroutineStub(channel, callOptions)

    suspend fun ijentInfo(request: Nothing, headers: Metadata = Metadata()): IjentInfoResponse =
      ClientCalls.unaryRpc(channel, ijentInfoMethod, request, callOptions, headers)

    suspend fun getUserHome(request: Nothing, headers: Metadata = Metadata()): Path =
      ClientCalls.unaryRpc(channel, getUserHomeMethod, request, callOptions, headers)

    suspend fun logLevel(request: LogLevelRequest, headers: Metadata = Metadata()): Nothing =
      ClientCalls.unaryRpc(channel, logLevelMethod, request, callOptions, headers)
  }

  abstract class IjentGrpcCoroutineImplBase(coroutineContext: CoroutineContext = EmptyCoroutineContext) :
    AbstractCoroutineServerImpl(coroutineContext) {
    private fun unimplemented(name: String): StatusException =
      StatusException(Status.UNIMPLEMENTED.withDescription("Method $SERVICE_NAME.$name is unimplemented"))

    open suspend fun ijentInfo(request: Nothing): IjentInfoResponse = throw unimplemented("IjentInfo")
    open suspend fun getUserHome(request: Nothing): Path = throw unimplemented("GetUserHome")
    open suspend fun logLevel(request: LogLevelRequest): Nothing = throw unimplemented("LogLevel")
    open suspend fun getEnvVariables(request: GetEnvVariablesRequest): GetEnvVariablesResponse = throw unimplemented("GetEnvVariables")
    open suspend fun findExeInPath(request: FindExeInPathRequest): Paths = throw unimplemented("FindExeInPath")
    open fun createExternalCli(request: CreateExternalCliRequest): Flow<CreateExternalCliResponse> = throw unimplemented("CreateExternalCli")
    open suspend fun deleteExternalCli(request: Path): DeleteExternalCliResponse = throw unimplemented("DeleteExternalCli")
    open fun attachToExternalCli(requests: Flow<MessageToExternalCli>): Flow<MessageFromExternalCli> = throw unimplemented("AttachToExternalCli")
    open suspend fun test(request: TestRequest): TestResponse = throw unimplemented("Test")
    open fun watchChanges(request: Nothing): Flow<WatchEvent> = throw unimplemented("WatchChanges")
    open suspend fun addWatchRoots(request: WatchRequest): WatchResult = throw unimplemented("AddWatchRoots")
    open suspend fun unwatch(request: UnwatchRequest): UnwatchResult = throw unimplemented("Unwatch")
    open suspend fun acknowledgeStream(request: AcknowledgeStreamRequest): AcknowledgeStreamResponse = throw unimplemented("AcknowledgeStream")

    /**
     * Only three methods are bound in this stub, while a generated service binds all of them; gRPC
     * answers UNIMPLEMENTED for unbound methods, so overrides of the others are never reached.
     */
    final override fun bindService(): ServerServiceDefinition = ServerServiceDefinition.builder(SERVICE_NAME)
      .addMethod(ServerCalls.unaryServerMethodDefinition(context, ijentInfoMethod) { ijentInfo(it) })
      .addMethod(ServerCalls.unaryServerMethodDefinition(context, getUserHomeMethod) { getUserHome(it) })
      .addMethod(ServerCalls.unaryServerMethodDefinition(context, logLevelMethod) { logLevel(it) })
      .build()
  }
}
