/*
 * Holds encoding, connection type, connection id and extra data as mutable nullable strings, each
 * starting null.
 */
package com.jetbrains.gateway.ssh.panels

class State {
  var myEncoding: String? = null
  var myConnectionType: String? = null
  var myConnectionId: String? = null
  var myAdditionalData: String? = null
}
