// Stand-in of the thin client's action overrider: when a project's backend comes up, the frontend actions whose
// ids it names are sent to it.
package com.jetbrains.rdclient.actions

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.jetbrains.rdclient.services.IdeBackend
import java.util.concurrent.ConcurrentHashMap

@Service(Service.Level.APP)
class ActionsOverrider {
  private val delegated = ConcurrentHashMap<Project, Set<String>>()

  fun backendCreated(backend: IdeBackend, delegatedActionIds: Collection<String>) {
    // A later backend of the same project replaces that project's ids; the copy to a set drops
    // duplicates.
    delegated[backend.project] = delegatedActionIds.toSet()
  }
}
