package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.IPropertyView

/**
 * The thin client's session with a backend: the protocol it talks over and whether it is connected.
 */
open class FrontendAppSessionImpl(
  name: String,
  val protocol: IProtocol,
  val isConnected: IPropertyView<Boolean>,
) : ClientAppSessionImpl(name, ClientType.FRONTEND)

/**
 * The thin client's session in a project the backend opened, with the project's solution model.
 */
open class FrontendProjectSessionImpl(
  project: Project,
  appSession: ClientAppSession,
  val solution: Solution,
) : ClientProjectSessionImpl(project, appSession)
