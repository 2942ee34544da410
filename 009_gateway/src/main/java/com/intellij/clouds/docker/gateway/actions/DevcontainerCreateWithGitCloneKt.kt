/*
 * Runs `git remote get-url origin` in the given directory and returns its standard output, decoded
 * as UTF-8, wrapped in a `Result`.
 */
package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.utils.tryFindExePath
import com.intellij.docker.cli.CliExecutor
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.processTools.getResultStdout
import java.nio.charset.StandardCharsets
import java.nio.file.Path

/**
 * Only the `origin` remote is queried, and the output keeps git's trailing newline, which the
 * caller trims.
 */
internal suspend fun getGitRemoteUrl(workDir: Path): Result<String> {
  val exePath = tryFindExePath("git", false, ::CliExecutor)
  val process = GeneralCommandLine(exePath, "remote", "get-url", "origin").withWorkDirectory(workDir.toFile())
    .createProcess()
  return process.getResultStdout().map { it.toString(StandardCharsets.UTF_8) }
}
