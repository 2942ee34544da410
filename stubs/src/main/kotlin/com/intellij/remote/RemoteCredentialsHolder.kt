// Stand-in for the IDE platform's RemoteCredentialsHolder: plain mutable SSH credentials.
package com.intellij.remote

open class RemoteCredentialsHolder : RemoteCredentials {
  override var host: String = ""
  override var port: Int = 22
  override var userName: String? = null
  override var password: String? = null
  override var passphrase: String? = null
  override var privateKeyFile: String? = null
  override var authType: AuthType = AuthType.PASSWORD
  override var isStorePassword: Boolean = false
  override var isStorePassphrase: Boolean = false

  fun copyFrom(other: RemoteCredentials): RemoteCredentialsHolder = apply {
    host = other.host
    port = other.port
    userName = other.userName
    password = other.password
    passphrase = other.passphrase
    privateKeyFile = other.privateKeyFile
    authType = other.authType
    isStorePassword = other.isStorePassword
    isStorePassphrase = other.isStorePassphrase
  }

  override fun toString(): String = "$userName@$host:$port ($authType)"
}
