// Stand-in for the IDE platform's RemoteCredentials: what an SSH connection is made with.
package com.intellij.remote

interface RemoteCredentials {
  val host: String
  val port: Int
  val literalPort: String get() = port.toString()
  val userName: String?
  val password: String?
  val passphrase: String?
  val privateKeyFile: String?
  val authType: AuthType
  val isStorePassword: Boolean
  val isStorePassphrase: Boolean
}
