/*
 * Predicate that is true for a recent connection whose config equals the captured config by Kotlin
 * ==.
 */
package com.jetbrains.gateway.ssh

internal class RemoteRecentConnectionsManagerRemoveClosure<TConfig>(private val config: TConfig) : (RemoteRecentConnectionsManager.RecentConnection<TConfig>) -> Boolean {
  override fun invoke(connection: RemoteRecentConnectionsManager.RecentConnection<TConfig>): Boolean {
    return connection.config == config
  }
}
