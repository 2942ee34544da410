package com.intellij.clouds.docker.gateway.executor

import com.jetbrains.gateway.ssh.deploy.HostCommandExecutor
import com.jetbrains.gateway.ssh.deploy.LoggingHostCommandExecutorWrapper

/** The executor with the log of the commands it runs, as the deploy flow takes it. */
fun HostCommandExecutor.wrap(): LoggingHostCommandExecutorWrapper = LoggingHostCommandExecutorWrapper(this)
