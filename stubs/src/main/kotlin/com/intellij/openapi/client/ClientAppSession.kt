// Stand-in for the IDE platform's ClientAppSession: a client's session at application level.
package com.intellij.openapi.client

import com.intellij.openapi.components.service
import com.intellij.openapi.project.ProjectManager

interface ClientAppSession : ClientSession {
  /** This client's sessions in the open projects. */
  val projectSessions: List<ClientProjectSession>
    get() = ProjectManager.getInstance().openProjects
      .flatMap { it.service<ClientSessionsManager>().getSessions<ClientProjectSession>(ClientKind.ALL) }
      .filter { it.appSession == this }
}
