/*
 * Declares the application message bus topic on which each incoming hotspot range update is
 * published synchronously, along with the client session it arrived in.
 */
package com.jetbrains.rdclient.liveTemplates

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.messages.Topic
import com.jetbrains.rd.ide.model.RdHotspotRangesUpdateBase

interface FrontendRdHotspotRangesUpdateReceivedListener {

  companion object {
    val TOPIC = Topic(FrontendRdHotspotRangesUpdateReceivedListener::class.java)
  }

  fun onChange(item: RdHotspotRangesUpdateBase, session: ClientAppSession)
}
