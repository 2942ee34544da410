/*
 * Runs Git through the Eel process API, either in the environment owning a given path or locally,
 * and reads the global Git config. `getGlobalGitConfig` calls `createGitProcess` with `config
 * --global -l` and parses each `key=value` line. It returns an empty map when the registry flag is
 * off or stdout can't be read.
 */
package com.intellij.clouds.docker.gateway.git

import com.intellij.execution.processTools.getResultStdout
import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.eel.ExecuteProcessException
import com.intellij.platform.eel.provider.asEelPath
import com.intellij.platform.eel.provider.localEel
import com.intellij.platform.eel.provider.toEelApi
import com.intellij.platform.eel.spawnProcess
import com.intellij.platform.eel.where
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.nio.file.Path

object GitConfigHelper {
  fun isEnabled() = Registry.`is`("devcontainers.copy.git.config.options")

  suspend fun getGlobalGitConfig(context: Path?): Map<String, String> {
    if (!isEnabled()) return emptyMap()
    return createGitProcess(context, "config", "--global", "-l").getResultStdout().getOrNull()?.let {
      String(it, StandardCharsets.UTF_8)
    }?.lines()?.mapNotNull { line ->
      val equalIdx = line.indexOf("=")
      when {
        // Splits at the first '=', so 'alias.l=log --format=%h' gives key 'alias.l' and value 'log
        // --format=%h'. Lines without '=' or starting with it are dropped, and for a repeated key
        // `toMap` keeps the last value.
        equalIdx > 0 -> line.substring(0, equalIdx) to line.substring(equalIdx + 1)
        else -> null
      }
    }?.toMap() ?: emptyMap()
  }

  suspend fun createGitProcess(context: Path?, vararg args: String): Process = try {
    // A file path falls back to its parent directory, which also serves as the working directory.
    val path = context?.let { (if (Files.isDirectory(it)) context else it.parent!!).asEelPath() }
    val eel = path?.descriptor?.let { it.toEelApi() } ?: localEel
    val where = eel.exec.where("git") ?: error("Can not find Git command")
    eel.exec.spawnProcess(where)
      .workingDirectory(path)
      .args(args.asList())
      .eelIt()
      .convertToJavaProcess()
  }
  catch (e: ExecuteProcessException) {
    error("Can not execute Git command: ${e.message}")
  }
}
