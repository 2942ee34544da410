/*
 * Declares a message-bus topic for listeners told when the frontend creates a new editor composite
 * within a client project session.
 */
package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.util.messages.Topic
import com.jetbrains.rd.ide.model.RdFileEditorCompositeId

interface FrontendFileEditorCreationListener {
  companion object {
    val TOPIC: Topic<FrontendFileEditorCreationListener> =
      Topic.create("FrontendFileEditorCreationListener", FrontendFileEditorCreationListener::class.java)
  }

  /**
   * Receives the session, the new composite and its id, and a creation stack trace passed as a
   * String.
   */
  fun onNewCompositeCreated(
    session: ClientProjectSession,
    composite: FrontendEditorComposite,
    compositeId: RdFileEditorCompositeId,
    creationStacktrace: String
  )
}
