// Stand-in for IJent's protocol messages (generated from its protocol definition, which is not in this code): the
// fields this code reads and sets; the messages of the agent's other calls are named only. Messages go over gRPC as
// JSON (kotlinx.serialization).
package com.intellij.platform.ijent.impl.proto

import kotlinx.serialization.Serializable

/** The empty message. */
@Serializable
class Nothing

fun nothing(block: Nothing.() -> Unit): Nothing = Nothing().apply(block)

@Serializable
data class IjentInfoResponse(val architecture: String, val pid: Pid, val buildInfo: BuildInfo) {
  @Serializable
  data class Pid(val pid: Long)

  @Serializable
  data class BuildInfo(val version: String, val protocolHash: String)
}

@Serializable
data class Path(val path: String)

@Suppress("EnumEntryName")
@Serializable
enum class LogLevel { info, debug, trace }

@Serializable
data class LogLevelRequest(
  var global: LogLevel = LogLevel.info,
  var connMgrLog: LogLevel = LogLevel.info,
  var envVarLog: LogLevel = LogLevel.info,
  var execLog: LogLevel = LogLevel.info,
  var extCliLog: LogLevel = LogLevel.info,
  var fileWatcherLog: LogLevel = LogLevel.info,
  var fsLog: LogLevel = LogLevel.info,
  var fsFileContentLog: LogLevel = LogLevel.info,
  var grpcLog: LogLevel = LogLevel.info,
  var tunnelsLog: LogLevel = LogLevel.info,
)

fun logLevelRequest(block: LogLevelRequest.() -> Unit): LogLevelRequest = LogLevelRequest().apply(block)

class GetEnvVariablesRequest
class GetEnvVariablesResponse
class FindExeInPathRequest
class Paths
class CreateExternalCliRequest
class CreateExternalCliResponse
class DeleteExternalCliResponse
class MessageToExternalCli
class MessageFromExternalCli
class TestRequest
class TestResponse
class WatchEvent
class WatchRequest
class WatchResult
class UnwatchRequest
class UnwatchResult
class AcknowledgeStreamRequest
class AcknowledgeStreamResponse
