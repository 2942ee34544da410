/*
 * Defines an application-level message bus topic whose subscribers are told when speculative
 * request recording starts and finishes for a client session.
 */
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.application
import com.intellij.util.messages.Topic
import org.jetbrains.annotations.ApiStatus

interface FrontendSpeculativeRequestRecordingListener {

  fun recordingStarted(session: ClientAppSession)

  fun recordingFinished(session: ClientAppSession)

  companion object {
    @Topic.AppLevel
    @ApiStatus.Internal
    val TOPIC: Topic<FrontendSpeculativeRequestRecordingListener> = Topic(FrontendSpeculativeRequestRecordingListener::class.java)

    // Runs action between started and finished notifications, sent synchronously to every
    // subscriber of the topic through the publisher's withListener extension.
    fun <T> withListener(session: ClientAppSession, action: () -> T) {
      application.messageBus.syncPublisher(TOPIC).withListener(session, action)
    }
  }

}
