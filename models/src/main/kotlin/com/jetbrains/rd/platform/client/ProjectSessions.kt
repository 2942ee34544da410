package com.jetbrains.rd.platform.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.toProject

/** This client's session in the project of [projectId]; null without a project or when the client has none there. */
fun ClientAppSession.getProjectSession(projectId: RdProjectId?): ClientProjectSession? {
  // An id that matches no open project also gives null.
  val project = projectId?.toProject() ?: return null
  // Sessions of every kind are searched, and the first one that belongs to this app session is
  // returned.
  return project.service<ClientSessionsManager>().getSessions<ClientProjectSession>(ClientKind.ALL).firstOrNull { it.appSession == this }
}
