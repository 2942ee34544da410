// Stand-in of the thin client: the application topic told of the request executor's requests and responses.
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.messages.Topic
import com.jetbrains.rd.ide.model.RdResponse

/**
 * Every method has an empty default, so a listener overrides only the events it needs. Each call
 * names the session it came from.
 */
interface FrontendAsyncRequestListener {
  fun requestSubmitted(session: ClientAppSession, request: FrontendAsyncRequest) {}

  fun requestsSent(session: ClientAppSession, requests: List<FrontendAsyncRequest>) {}

  fun requestCompleted(session: ClientAppSession, request: FrontendAsyncRequest, response: RdResponse) {}

  fun responsesExecuted(session: ClientAppSession, responses: List<RdResponse>) {}

  fun problemOccurred(session: ClientAppSession, throwable: Throwable) {}

  companion object {
    /**
     * Published on the application's message bus, so subscribers must subscribe at the application
     * level.
     */
    @Topic.AppLevel
    val TOPIC: Topic<FrontendAsyncRequestListener> = Topic(FrontendAsyncRequestListener::class.java)
  }
}
