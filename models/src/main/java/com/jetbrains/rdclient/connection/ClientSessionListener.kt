/*
 * Defines callbacks for when a client application session or project session starts, each paired
 * with a lifetime; both default to empty bodies, so implementers override only the event they
 * need.
 */
package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.util.messages.Topic
import com.jetbrains.rd.util.lifetime.Lifetime

interface ClientSessionListener {
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {}
  fun projectSessionInitialized(lifetime: Lifetime, session: ClientProjectSession) {}

  companion object {
    /**
     * Application-level message bus topic that is not broadcast to child buses.
     */
    @JvmField
    @Topic.AppLevel
    val TOPIC = Topic(ClientSessionListener::class.java, Topic.BroadcastDirection.NONE, true)
  }
}
