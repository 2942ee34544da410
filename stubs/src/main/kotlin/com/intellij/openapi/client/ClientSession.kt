// Stand-in for the IDE platform's ClientSession: one client's share of the services, named after the client.
package com.intellij.openapi.client

import com.intellij.openapi.components.ComponentManager

interface ClientSession : ComponentManager {
  val name: String
  val type: ClientType
}
