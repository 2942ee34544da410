package com.jetbrains.gateway.ssh.panels

/**
 * Identifies an SSH host connection to the thin client, so that connections to the same user and host share
 * the client's per-connection settings.
 */
fun getSshThinClientUniqueId(user: String, host: String): String = "ssh:$user@$host"
