package com.jetbrains.rdclient.services

import com.intellij.util.messages.Topic

/** A listener that gets notified about changes in [IdeBackend]. */
interface IdeBackendListener {
  companion object {
    /**
     * Project-level topic: publish on the project's message bus, as overrideActions does.
     */
    @Topic.ProjectLevel
    val TOPIC: Topic<IdeBackendListener> = Topic(IdeBackendListener::class.java)
  }

  /** Invoked when [IdeBackend.isConnected] changes. */
  open fun isConnectedChanged(backend: IdeBackend, isConnected: Boolean) = Unit
}
