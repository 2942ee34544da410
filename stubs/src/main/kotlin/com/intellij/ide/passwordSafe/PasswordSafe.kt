// Stand-in for the IDE platform's password safe: credentials kept in memory for the run of the
// program (nothing is written to disk).
package com.intellij.ide.passwordSafe

import com.intellij.credentialStore.CredentialAttributes
import com.intellij.credentialStore.Credentials
import java.util.concurrent.ConcurrentHashMap

class PasswordSafe {
  private val store = ConcurrentHashMap<CredentialAttributes, Credentials>()

  operator fun get(attributes: CredentialAttributes): Credentials? = store[attributes]

  operator fun set(attributes: CredentialAttributes, credentials: Credentials?) {
    if (credentials == null) store.remove(attributes) else store[attributes] = credentials
  }

  fun getPassword(attributes: CredentialAttributes): String? = get(attributes)?.getPasswordAsString()

  companion object {
    @JvmStatic
    val instance: PasswordSafe by lazy { PasswordSafe() }
  }
}
