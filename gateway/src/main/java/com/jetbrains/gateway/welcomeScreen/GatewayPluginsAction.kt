/*
 * Opens the Settings dialog on the installed-plugins page, filtered to downloaded plugins, for the
 * event's project, or for the default project when the event carries none.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.gateway.GatewayBundle

class GatewayPluginsAction :
  DumbAwareAction(GatewayBundle.message("action.GatewayPluginsAction.text")) {
  override fun actionPerformed(e: AnActionEvent) {
    val filter = "/downloaded"

    val project: Project = e.getProject() ?: ProjectManager.getInstance().defaultProject

    val pluginManager = ShowSettingsUtil.getInstance()

    val configurable = PluginManagerConfigurable()
    // The filter is applied before editConfigurable shows the dialog, so the page opens already
    // filtered.
    configurable.openInstalledTab(filter)
    pluginManager.editConfigurable(project, configurable)
  }
}
