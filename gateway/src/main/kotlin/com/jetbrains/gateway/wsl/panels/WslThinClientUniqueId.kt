package com.jetbrains.gateway.wsl.panels

import com.intellij.execution.wsl.WSLDistribution

/**
 * Identifies a WSL distribution to the thin client, so that connections to the same distribution share the
 * client's per-connection settings.
 */
fun getWslThinClientUniqueId(distribution: WSLDistribution): String = "wsl:${distribution.msId}"
