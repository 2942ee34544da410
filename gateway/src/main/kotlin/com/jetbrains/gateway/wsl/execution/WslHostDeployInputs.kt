package com.jetbrains.gateway.wsl.execution

import com.intellij.execution.wsl.WSLDistribution
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.deploy.LoggingHostCommandExecutorWrapper

/** The first deploy step's inputs for a WSL distribution: commands run in it through wsl.exe, and are logged. */
fun wslHostDeployInputs(distribution: WSLDistribution): HostDeployInputs.WithHostInfo =
  HostDeployInputs.WithHostInfo(LoggingHostCommandExecutorWrapper(WslHostCommandExecutor(distribution)))

/** The same, as the WSL panel context asks for it. */
@JvmName("wslHostDeployInputsOf")
fun WSLDistribution.wslHostDeployInputs(): HostDeployInputs.WithHostInfo = wslHostDeployInputs(this)
