/*
 * Wraps the provider's copy-and-substitute step as a suspend function of a coroutine scope, so it
 * can be run later. All arguments are captured when the object is built, and the scope passed in
 * is never used.
 */
package com.intellij.clouds.docker.gateway.templates

import com.intellij.docker.agent.devcontainers.feautures.TemplateData
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

// Copies the template files into the working directory, substituting the chosen options.
internal class DevcontainerTemplateModelProviderSetupTemplateClosure3x1(
  private val provider: DevcontainerTemplateModelProvider,
  private val templateDir: Path,
  private val workingDir: Path,
  private val options: Map<String, String>,
  private val template: TemplateData,
  private val generateCustomizations: Boolean,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Whatever the copy returns is dropped, so invoke always completes with Unit.
    provider.copyFilesAndSubstituteOptions(templateDir, workingDir, options, template, generateCustomizations)
  }
}
