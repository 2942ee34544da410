package com.intellij.station.core.services

import com.intellij.openapi.actionSystem.AnAction

/** What became of a request to open a recent project, as the station daemon tells it. */
sealed class OpenProjectResponse {
  /**
   * The daemon began opening project [id].
   */
  data class Started(val id: String) : OpenProjectResponse()

  /**
   * Project [id] is open.
   */
  data class Success(val id: String) : OpenProjectResponse()

  /** The project did not open: [message] for the user (none when the request never reached the daemon), [actions] to offer. */
  data class Failure(val id: String, val message: String?, val actions: List<AnAction>) : OpenProjectResponse()

  /** The connection to the daemon ended. */
  object Disconnect : OpenProjectResponse()
}
