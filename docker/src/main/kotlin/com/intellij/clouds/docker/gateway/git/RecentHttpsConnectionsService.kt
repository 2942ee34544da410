package com.intellij.clouds.docker.gateway.git

import com.intellij.openapi.components.Service

/**
 * The user last used for each HTTPS git URL (the URL without its user part), so that a later clone of
 * the same repository can find the saved credentials without asking.
 */
@Service
class RecentHttpsConnectionsService {
  class State {
    /**
     * A ConcurrentHashMap rejects null keys and values.
     */
    val urlToUser: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
  }

  val state: State = State()
}
