package com.jetbrains.gateway.ssh

/**
 * Predicate that matches recent connections whose config equals the one given at construction, so
 * they can be removed.
 */
internal class RemoteRecentConnectionsManagerRemoveClosure<TConfig, TConnection>(private val config: TConfig) : (RemoteRecentConnectionsManager.RecentConnection<TConfig, TConnection>) -> Boolean {
  override fun invoke(it: RemoteRecentConnectionsManager.RecentConnection<TConfig, TConnection>): Boolean {
    return it.config == config
  }
}
