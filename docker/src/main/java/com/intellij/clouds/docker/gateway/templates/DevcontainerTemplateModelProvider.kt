/*
 * Lets the user pick a devcontainer template in a dialog, downloads it, and copies its files into
 * the chosen directory with option placeholders filled in. createTemplateDirectories drives the
 * flow: it reads the dialog settings on the EDT, picks a message printer, then runs setupTemplate.
 * setupTemplate downloads and extracts the template and hands the extracted directory to
 * copyFilesAndSubstituteOptions, which walks it recursively. The result is the path of
 * devcontainer.json in the working directory, and the call throws if that file does not exist at
 * the end.
 */
package com.intellij.clouds.docker.gateway.templates

import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.docker.agent.devcontainers.feautures.DevcontainerDataExchangeProxy
import com.intellij.docker.agent.devcontainers.feautures.DevcontainerResource
import com.intellij.docker.agent.devcontainers.feautures.DevcontainerResourceDownloader
import com.intellij.docker.agent.devcontainers.feautures.TemplateData
import com.intellij.docker.agent.devcontainers.ideSettings.DevcontainerIdeConfigManipulator
import com.intellij.docker.agent.terminal.pipe.DockerMessagesPrinter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.util.RecursionManager
import java.io.FileNotFoundException
import java.nio.file.Files
import java.nio.file.Path
import kotlin.coroutines.coroutineContext
import kotlin.io.path.name
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DevcontainerTemplateModelProvider : DevcontainerBuildStrategy.TemplateProvider {

  override suspend fun createTemplateDirectories(workingDir: Path): Path {
    // Cancelling the dialog throws an IllegalStateException from getTemplateSettings, so nothing
    // is downloaded or written.
    val (targetDir, options, template, generateCustomizations) = getTemplateSettings(workingDir)
    val printer = getMessagePrinter()
    return setupTemplate(template, targetDir, options, printer, generateCustomizations)
  }

  /**
   * Uses the printer carried by the current coroutine context, falling back to a LoggingPrinter
   * when the context has none.
   */
  internal suspend fun getMessagePrinter(): DockerMessagesPrinter {
    return DockerMessagesPrinter.getMessagesPrinter(coroutineContext)
           ?: DevcontainerDataExchangeProxy.LoggingPrinter()
  }

  internal data class TemplateSettings(val location: Path,
                                       val options: Map<String, String>,
                                       val template: TemplateData,
                                       val generateCustomizations: Boolean)

  internal suspend fun getTemplateSettings(initialLocation: Path): TemplateSettings {
    /**
     * The dialog has to be shown on the EDT; withContext switches there and brings the settings
     * back to the caller's dispatcher.
     */
    return withContext(Dispatchers.EDT) {
      val chooserDialog = DevcontainerTemplateChooserDialog(initialLocation)
      if (chooserDialog.showAndGet()) {
        TemplateSettings(
          location = chooserDialog.workingDir,
          options = chooserDialog.getOptions(),
          template = chooserDialog.selectedTemplate,
          generateCustomizations = chooserDialog.isGenerateCustomizations)
      }
      else {
        error("Cancelled by user")
      }
    }
  }

  private suspend fun setupTemplate(template: TemplateData, workingDir: Path, options: Map<String, String>, printer: DockerMessagesPrinter, generateCustomizations: Boolean): Path {
    // This IO-dispatcher step, built from workingDir, finishes before the downloader is created.
    withContext(Dispatchers.IO, DevcontainerTemplateModelProviderSetupTemplateClosure2(workingDir))
    val downloader = DevcontainerResourceDownloader.create(workingDir,
                                                           DevcontainerResource.fromId(template.id),
                                                           DevcontainerDataExchangeProxy.RemoteProxy(printer))
    // The returned path is always workingDir/devcontainer.json, which is why the copy step renames
    // .devcontainer.json to this name.
    val devcontainerJson = workingDir.resolve("devcontainer.json")
    val downloadedTemplateDir = downloader.downloadAndExtract()

    // When the download yields null, nothing is copied, and the check below fails unless
    // devcontainer.json was already there.
    if (downloadedTemplateDir != null) {
      val templateDir = getTemplateDir(downloadedTemplateDir)
      withContext(Dispatchers.IO,
                  DevcontainerTemplateModelProviderSetupTemplateClosure3x1(this, templateDir, workingDir, options, template,
                                                                           generateCustomizations))
    }

    if (!Files.exists(devcontainerJson)) {
      throw FileNotFoundException("$devcontainerJson was not created")
    }
    return devcontainerJson
  }

  /**
   * Templates keep their files either under .devcontainer or at the archive root; for example, an
   * archive containing .devcontainer/devcontainer.json resolves to that subdirectory.
   */
  private fun getTemplateDir(templatePath: Path): Path {
    val templateDir = templatePath.resolve(".devcontainer")
    return if (Files.exists(templateDir)) {
      templateDir
    }
    else {
      templatePath
    }
  }

  internal fun copyFilesAndSubstituteOptions(templateDir: Path, targetDir: Path, options: Map<String, String>, template: TemplateData, generateCustomizations: Boolean) {
    Files.list(templateDir).forEach { file ->
      if (Files.isRegularFile(file) && file.name != "devcontainer-template.json") {
        val content = Files.readString(file)
        var newContent = content.substituteOptions(options)
        // Customizations are added to the already-substituted content, and only for the two
        // devcontainer JSON names.
        if ((file.name == "devcontainer.json" || file.name == ".devcontainer.json") && generateCustomizations) {
          val manipulator = DevcontainerIdeConfigManipulator(content = newContent)

          newContent = manipulator.addCustomizations(findPreferredIde(template))
        }

        // For example, ".devcontainer.json" is written as "devcontainer.json", so it matches the
        // path that setupTemplate checks.
        val newName = if (file.name == ".devcontainer.json") file.name.removePrefix(".") else file.name

        // Files.writeString with default options replaces any existing file of the same name in
        // the target.
        Files.writeString(targetDir.resolve(newName), newContent)
      }
      else if (Files.isDirectory(file)) {
        val newDir = targetDir.resolve(file.name)
        Files.createDirectories(newDir)
        // Guards against re-entering this method for the same directory; when a recursive call is
        // detected the subdirectory's contents are skipped, but the empty directory has already
        // been created.
        RecursionManager.doPreventingRecursion(file, false) {
          copyFilesAndSubstituteOptions(file, newDir, options, template, generateCustomizations)
        }
      }
    }
  }

  /**
   * For an option "version" with value "3.11", every "${templateOption:version}" becomes "3.11".
   * Placeholders whose key is not in the map are left unchanged.
   */
  private fun String.substituteOptions(options: Map<String, String>): String {
    var newContent = this
    options.keys.forEach { key ->
      val variable = "$" + "{$OPTION_PREFIX$key}"
      newContent = newContent.replace(variable, options[key] ?: return@forEach)
    }

    return newContent
  }

  companion object {
    private const val OPTION_PREFIX = "templateOption:"
  }
}
