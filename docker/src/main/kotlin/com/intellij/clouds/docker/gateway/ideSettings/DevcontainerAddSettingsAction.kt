package com.intellij.clouds.docker.gateway.ideSettings

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.utils.isDevcontainerFile
import com.intellij.json.psi.JsonFile
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.project.DumbAware

/** Adds the IDE's current settings to the devcontainer.json in the editor (the add-settings gutter mark's menu). */
class DevcontainerAddSettingsAction : AnAction(DockerGatewayBundle.message("action.Dev.Container.ideSettings.AddSettingsAction.text")), DumbAware {
  override fun update(e: AnActionEvent) {
    val file = e.getData(CommonDataKeys.PSI_FILE)
    // The action is shown only for a devcontainer JSON file open in an editor, so actionPerformed
    // normally finds both.
    e.presentation.isEnabledAndVisible = file is JsonFile && file.isDevcontainerFile() && e.getData(CommonDataKeys.EDITOR) != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    // The data is checked again at perform time, and the action returns quietly if the file or
    // editor is missing.
    val file = e.getData(CommonDataKeys.PSI_FILE) as? JsonFile ?: return
    val editor = e.getData(CommonDataKeys.EDITOR) ?: return
    addSettingsFromIDE(file, editor)
  }
}
