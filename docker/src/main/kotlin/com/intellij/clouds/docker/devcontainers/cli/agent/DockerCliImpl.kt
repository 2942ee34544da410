package com.intellij.clouds.docker.devcontainers.cli.agent

import com.intellij.docker.agent.cli.DockerCli
import kotlinx.coroutines.CoroutineScope

/** The docker CLI of the machine the CLI runs on. */
internal class DockerCliImpl(exePath: String, coroutineScope: CoroutineScope) : CliImpl(exePath, coroutineScope), DockerCli

/** The docker binary as PATH finds it. */
internal val defaultDockerBinaryPath: String = "docker"
