/*
 * Handles ext creation messages the same way the base manager does, except each one runs inside
 * ThreadContext.resetThreadContext. The base handling therefore does not see the context of the
 * thread that delivered the message. No other behaviour of the base class is changed.
 */
package com.jetbrains.rd.protocol

import com.intellij.concurrency.ThreadContext
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.framework.ExtCreationInfo
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Listener manager that handles ext creation messages with a reset thread context
 */
open class ProtocolExtListenerManager(lifetime: Lifetime,
                                      appSession: ClientAppSession,
                                      protocol: Protocol,
                                      endpoint: String) :
  ProtocolExtListenerManagerBase(lifetime, appSession, protocol, endpoint) {

  override fun handleMessage(protocol: Protocol, projectSession: ClientProjectSession?, info: ExtCreationInfo, isLocal: Boolean) {
    ThreadContext.resetThreadContext {
      super.handleMessage(protocol, projectSession, info, isLocal)
    }
  }

}
