package com.intellij.spaceport.components

import circlet.platform.client.ApiFlagChecker
import com.intellij.openapi.diagnostic.Logger
import platform.common.ApiFlag

/**
 * The connector's report of a call that needs an API flag the client has not granted: a warning in the log.
 */
class IdeApiFlagChecker : ApiFlagChecker {
  /**
   * The call is only logged as a warning; nothing here blocks or fails it.
   */
  override fun reportMissingApiFlag(apiFlag: ApiFlag) {
    LOG.warn("API flag $apiFlag is not granted by the client")
  }

  private companion object {
    private val LOG: Logger = Logger.getInstance(IdeApiFlagChecker::class.java)
  }
}
