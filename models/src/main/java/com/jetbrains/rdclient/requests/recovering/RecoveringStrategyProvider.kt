package com.jetbrains.rdclient.requests.recovering

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service

/** A service that allocates a recovering strategy for a particular session. */
interface RecoveringStrategyProvider {
  /** Allocates a recovering strategy for [session] */
  fun createRecoveringStrategy(session: ClientAppSession): RecoveringStrategy

  companion object {
    /**
     * Resolved as an application-level service, so every session shares one provider that
     * allocates a separate strategy per session.
     */
    fun getInstance(): RecoveringStrategyProvider = service()
  }
}
