package com.jetbrains.gateway.ssh.deploy.trustedHosts

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.RoamingType
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.util.registry.Registry
import java.net.URI

/**
 * Hosts from which IDE backends are downloaded without asking first. The hosts of the product list
 * and of the `gateway.deploy.trusted.hosts` registry key are always trusted; the user adds and removes
 * the others (the suspicious-link question and the trusted hosts settings page).
 */
@Service
@State(name = "GatewayTrustedHosts", storages = [Storage(value = "gatewayTrustedHosts.xml", roamingType = RoamingType.DISABLED)])
class GatewayTrustedHostsService : PersistentStateComponent<GatewayTrustedHostsService.TrustedHostsState> {
  data class TrustedHostsState(var hosts: MutableList<String> = mutableListOf())

  private var state = TrustedHostsState()

  private val defaultHosts: List<String>
    get() {
      /**
       * Entries are comma-separated, and blanks are dropped: "a.com, ,b.com" gives a.com and
       * b.com.
       */
      val configured = Registry.stringValue(TRUSTED_HOSTS_KEY).split(',').map { it.trim() }.filter { it.isNotEmpty() }
      /**
       * Only the host of the product list URL counts, with the query cut off first. An unparsable
       * URL adds no host.
       */
      val productsHost = runCatching { URI(Registry.stringValue(PRODUCTS_JSON_URL_KEY).substringBefore('?')).host }.getOrNull()
      return (configured + listOfNotNull(productsHost)).distinct()
    }

  val trustedHosts: List<String>
    get() = (defaultHosts + state.hosts).distinct()

  /**
   * Host comparison ignores case.
   */
  fun isTrustedHost(host: String): Boolean = trustedHosts.any { it.equals(host, ignoreCase = true) }

  fun addTrustedHost(host: String) {
    // A host already trusted by default or by the user, in any case, is not stored twice.
    if (!isTrustedHost(host)) state.hosts.add(host)
  }

  fun removeTrustedHost(host: String) {
    state.hosts.remove(host)
  }

  /** The hosts trusted by default stay. */
  fun canDelete(host: String): Boolean = host !in defaultHosts

  override fun getState(): TrustedHostsState = state

  override fun loadState(state: TrustedHostsState) {
    this.state = state
  }

  companion object {
    private const val TRUSTED_HOSTS_KEY = "gateway.deploy.trusted.hosts"
    private const val PRODUCTS_JSON_URL_KEY = "gateway.products.json.url"

    fun getInstance(): GatewayTrustedHostsService = service()
  }
}
