// Stand-in for the IDE platform's password safe: credentials kept in memory for the run of the program;
// those set not memory-only are kept in <config>/passwords.properties too (readable by the user only) and
// read back at the next start, as are those of a set without memoryOnly.
package com.intellij.ide.passwordSafe

import com.intellij.credentialStore.CredentialAttributes
import com.intellij.credentialStore.Credentials
import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.nio.file.attribute.PosixFilePermissions
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap

class PasswordSafe {
  private val store = ConcurrentHashMap<CredentialAttributes, Credentials>()
  private val file = PathManager.getConfigDir().resolve("passwords.properties")
  private val kept = ConcurrentHashMap<CredentialAttributes, Credentials>().apply {
    val p = Properties()
    if (Files.exists(file)) Files.newBufferedReader(file).use { p.load(it) }
    for (i in p.stringPropertyNames().filter { it.endsWith(".service") }.map { it.removeSuffix(".service") }) {
      put(CredentialAttributes(p.getProperty("$i.service"), p.getProperty("$i.user")), Credentials(p.getProperty("$i.login"), p.getProperty("$i.password")))
    }
    store.putAll(this)
  }

  operator fun get(attributes: CredentialAttributes): Credentials? = store[attributes]

  operator fun set(attributes: CredentialAttributes, credentials: Credentials?) = set(attributes, credentials, false)

  fun set(attributes: CredentialAttributes, credentials: Credentials?, memoryOnly: Boolean) {
    if (credentials == null) store.remove(attributes) else store[attributes] = credentials
    if (credentials == null || memoryOnly) { if (kept.remove(attributes) != null) save() } else { kept[attributes] = credentials; save() }
  }

  fun getPassword(attributes: CredentialAttributes): String? = get(attributes)?.getPasswordAsString()

  @Synchronized
  private fun save() {
    val p = Properties()
    kept.entries.forEachIndexed { i, (attributes, credentials) ->
      p["$i.service"] = attributes.serviceName
      attributes.userName?.let { p["$i.user"] = it }
      credentials.userName?.let { p["$i.login"] = it }
      credentials.getPasswordAsString()?.let { p["$i.password"] = it }
    }
    Files.createDirectories(file.parent)
    if (!Files.exists(file)) Files.createFile(file, PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rw-------")))
    Files.newBufferedWriter(file).use { p.store(it, null) }
  }

  companion object {
    @JvmStatic
    val instance: PasswordSafe by lazy { PasswordSafe() }
  }
}
