package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.git.GitConfigHelper
import com.intellij.execution.processTools.getResultStdout
import com.intellij.platform.eel.ExecuteProcessException
import java.nio.charset.StandardCharsets
import java.nio.file.Path

/**
 * Returns the raw stdout of `git remote get-url origin`, decoded as UTF-8, so the URL may carry a
 * trailing newline.
 */
internal suspend fun getGitRemoteUrl(workDir: Path): Result<String> {
  return try {
    GitConfigHelper.createGitProcess(workDir, "remote", "get-url", "origin")
      .getResultStdout()
      .map { it.toString(StandardCharsets.UTF_8) }
  }
  catch (e: ExecuteProcessException) {
    // A process that cannot start throws rather than returning a failed Result.
    error("Failed to execute Gir process: ${e.message}")
  }
}
