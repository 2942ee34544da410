// Stand-in for IJent's loggers: one platform logger per area of the agent, by category name.
package com.intellij.platform.ijent

import com.intellij.openapi.diagnostic.Logger

object IjentLogger {
  /** Every logger by its category. */
  val ALL_LOGGERS: Map<String, Logger> = listOf("connection", "env", "exec", "cli", "watcher", "fs", "fs.content", "grpc", "tunnels", "other")
    .associate { "com.intellij.platform.ijent.$it" to Logger.getInstance("com.intellij.platform.ijent.$it") }

  val CONN_MGR_LOG: Logger = ALL_LOGGERS.getValue("com.intellij.platform.ijent.connection")
  val ENV_VAR_LOG: Logger = ALL_LOGGERS.getValue("com.intellij.platform.ijent.env")
  val EXEC_LOG: Logger = ALL_LOGGERS.getValue("com.intellij.platform.ijent.exec")
  val EXT_CLI_LOG: Logger = ALL_LOGGERS.getValue("com.intellij.platform.ijent.cli")
  val FILE_WATCHER_LOG: Logger = ALL_LOGGERS.getValue("com.intellij.platform.ijent.watcher")
  val FS_LOG: Logger = ALL_LOGGERS.getValue("com.intellij.platform.ijent.fs")
  val FS_FILE_CONTENT_LOG: Logger = ALL_LOGGERS.getValue("com.intellij.platform.ijent.fs.content")
  val GRPC_LOG: Logger = ALL_LOGGERS.getValue("com.intellij.platform.ijent.grpc")
  val TUNNELS_LOG: Logger = ALL_LOGGERS.getValue("com.intellij.platform.ijent.tunnels")
  val OTHER_LOG: Logger = ALL_LOGGERS.getValue("com.intellij.platform.ijent.other")
}
