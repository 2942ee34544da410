package com.intellij.spaceport.utils

/**
 * Addresses of the service's pages and downloads of dev environments.
 */
object SpaceUrls {
  /** The page of a dev environment. */
  fun rd(server: String, devEnvId: String): String = "${server.trimEnd('/')}/dev-environments/$devEnvId"

  /** The logs of the IDE backend of a dev environment, as an archive. */
  fun rdIdeLogs(server: String, devEnvId: String): String = "${server.trimEnd('/')}/dev-environments/$devEnvId/logs/ide"

  /** The logs of the container of a dev environment, as an archive. */
  fun rdContainerLogs(server: String, devEnvId: String): String = "${server.trimEnd('/')}/dev-environments/$devEnvId/logs/container"

  /** Where a client uploads its logs for the troubleshooting of a dev environment; the answer is the upload's id. */
  fun rdClientLogs(server: String, devEnvId: String): String = "${server.trimEnd('/')}/dev-environments/$devEnvId/client-logs"

  /** The page that reports a problem of a dev environment. */
  fun rdReport(server: String, devEnvId: String): String = "${server.trimEnd('/')}/dev-environments/$devEnvId/report"
}
