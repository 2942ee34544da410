package com.jetbrains.gateway.thinClientLink

/**
 * What a thin client has open: the connection it came through, the backend and the project.
 */
data class ThinClientProjectInfo(
  val connectionTypeId: String,
  val uniqueConfigId: String,
  val idePath: String,
  val projectPath: String,
)
