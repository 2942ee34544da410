package com.intellij.spaceport.utils

import com.intellij.credentialStore.CredentialAttributes
import com.intellij.credentialStore.Credentials
import com.intellij.credentialStore.generateServiceName
import com.intellij.ide.passwordSafe.PasswordSafe
import java.util.concurrent.ConcurrentHashMap
import libraries.coroutines.extra.Lifetime
import runtime.json.JsonElement
import runtime.json.jsonElement
import runtime.json.text
import runtime.persistence.Persistence
import runtime.persistence.PersistenceListeners

/**
 * The sign-in's credentials of [server] (tokens, workspace state), each value kept in the password safe under its key.
 */
class SpaceCredentialPersistence(private val server: String) : Persistence {
  /**
   * The password safe does not list its entries. Only keys put or read through this instance are
   * known here, so getAllKeys and clear cover only those.
   */
  private val keys = ConcurrentHashMap.newKeySet<String>()
  private val listeners = PersistenceListeners()

  /**
   * Each key is its own entry, named by the server and the key joined by a space. The same key
   * under another server never collides.
   */
  private fun attributes(key: String) = CredentialAttributes(generateServiceName("Dev environments", "$server $key"))

  override suspend fun put(key: String, value: String) {
    PasswordSafe.instance[attributes(key)] = Credentials(key, value)
    keys.add(key)
    listeners.notify(key, value)
  }

  override suspend fun putJson(key: String, value: JsonElement) = put(key, value.text())

  override suspend fun get(key: String): String? = PasswordSafe.instance.getPassword(attributes(key))?.also { keys.add(key) }

  override suspend fun getJson(key: String): JsonElement? = get(key)?.let { jsonElement(it) }

  override suspend fun delete(key: String) {
    // Setting null removes the entry from the password safe.
    PasswordSafe.instance[attributes(key)] = null
    keys.remove(key)
    listeners.notify(key, null)
  }

  override suspend fun clear() {
    keys.toList().forEach { delete(it) }
  }

  /**
   * The callback is subscribed first and then called at once with the stored value, even when that
   * value is null.
   */
  override fun forEach(lifetime: Lifetime, key: String, callback: (String?) -> Unit) {
    listeners.forEach(lifetime, key, callback)
    callback(PasswordSafe.instance.getPassword(attributes(key)))
  }

  override suspend fun getAllKeys(): List<String> = keys.sorted()
}
