@file:JvmName("RemoteHostSystemSettings")
package com.jetbrains.gateway.ssh

/**
 * The remote-development settings an administrator of the host set for all users (files under
 * /etc/xdg/JetBrains/RemoteDev on Linux).
 */
fun remoteHostSystemSettings(hostAccessor: HighLevelHostAccessor): RemoteOsRegistryConfigProvider =
  RemoteOsRegistryConfigProvider("RemoteDev", hostAccessor)

/**
 * Needed because both functions compile to the same JVM signature taking one
 * HighLevelHostAccessor.
 */
@JvmName("remoteHostSystemSettingsOf")
fun HighLevelHostAccessor.remoteHostSystemSettings(): RemoteOsRegistryConfigProvider = remoteHostSystemSettings(this)

/** Whether the host's administrator forbids deploying IDE backends by hand: only installed backends are offered then. */
suspend fun RemoteOsRegistryConfigProvider.manualDeploymentDisabled(): Boolean =
  this["manualDeploymentDisabled"]?.value?.trim().toBoolean()
