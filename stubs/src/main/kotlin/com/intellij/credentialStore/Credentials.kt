// Stand-in for the IDE platform's credentials: a user name and a password.
package com.intellij.credentialStore

class Credentials(val userName: String?, private val password: String?) {
  constructor(userName: String?, password: CharArray?) : this(userName, password?.let { String(it) })

  fun getPasswordAsString(): String? = password

  override fun equals(other: Any?): Boolean = other is Credentials && other.userName == userName && other.password == password
  override fun hashCode(): Int = (userName?.hashCode() ?: 0) * 31 + (password?.hashCode() ?: 0)
}
