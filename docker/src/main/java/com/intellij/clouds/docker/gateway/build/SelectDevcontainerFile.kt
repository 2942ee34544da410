/*
 * Asks the user to pick one devcontainer model file from the given results in a combobox dialog,
 * showing each entry by its remote path.
 */
package com.intellij.clouds.docker.gateway.build

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.docker.agent.devcontainers.buildStrategy.BuildDevcontainerFromRemoteDataWithSourcesFromGit
import com.intellij.docker.ui.utils.showComboboxDialog
import com.intellij.openapi.project.Project

internal suspend fun selectDevcontainerFile(
  results: List<BuildDevcontainerFromRemoteDataWithSourcesFromGit.ModelFile>,
  project: Project
): BuildDevcontainerFromRemoteDataWithSourcesFromGit.ModelFile {
  // A null result from the dialog, read as a cancellation, becomes an IllegalStateException, so
  // callers get either a file or an exception, never null.
  return showComboboxDialog(
    items = results.toList(),
    title = DockerGatewayBundle.message("select.devcontainer.json.file.dialog.title"),
    okButtonLabel = DockerGatewayBundle.message("select.devcontainer.json.file.dialog.okButton"),
    minimumWidth = 400,
    project = project,
    itemToString = BuildDevcontainerFromRemoteDataWithSourcesFromGit.ModelFile::remotePath
  ) ?: throw IllegalStateException(DockerGatewayBundle.message("select.devcontainer.json.file.dialog.cancelled.exception"))
}
