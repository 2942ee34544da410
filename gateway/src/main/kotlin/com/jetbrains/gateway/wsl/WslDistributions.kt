package com.jetbrains.gateway.wsl

import com.intellij.execution.wsl.WSLDistribution
import com.intellij.execution.wsl.WslDistributionManager
import kotlinx.coroutines.future.await

/**
 * The WSL distributions that a backend can be deployed into: the installed ones.
 */
suspend fun getWslDistributionsForRemoteDevelopment(): List<WSLDistribution> =
  WslDistributionManager.getInstance().installedDistributionsFuture.await()
