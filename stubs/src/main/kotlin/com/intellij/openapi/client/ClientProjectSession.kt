// Stand-in for the IDE platform's ClientProjectSession: a client's session in one project.
package com.intellij.openapi.client

import com.intellij.openapi.project.Project

interface ClientProjectSession : ClientSession {
  val project: Project
  val appSession: ClientAppSession
}
