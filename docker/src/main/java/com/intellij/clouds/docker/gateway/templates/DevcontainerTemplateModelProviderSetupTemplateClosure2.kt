package com.intellij.clouds.docker.gateway.templates

import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

// Creates the working directory a template is set up in.
internal class DevcontainerTemplateModelProviderSetupTemplateClosure2(
  private val workingDir: Path,
) : suspend (CoroutineScope) -> Path {
  /**
   * Files.createDirectories returns the path and does not fail if the directory already exists, so
   * repeated setups reuse it.
   */
  override suspend fun invoke(scope: CoroutineScope): Path = Files.createDirectories(workingDir)
}
