// Stand-in for the IDE platform's ClientId: names the client (the local user or a remote one) a piece of work is for.
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  companion object {
    /** The local user's id. */
    val defaultLocalId: ClientId = ClientId("Host")
  }
}
