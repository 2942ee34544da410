package com.jetbrains.gateway.ssh.dialogs

/**
 * The host whose IDE backends the manage-backends dialog shows.
 */
data class ManagerData<TConfig>(val config: TConfig, val hostName: String)
