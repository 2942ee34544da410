// Stand-in for the IDE platform's receiver of messages from built-in server clients.
package org.jetbrains.io.jsonRpc

interface MessageServer {
  fun messageReceived(client: Client, message: CharSequence)
}
