/*
 * Shows a gutter icon beside every JSON property named "settings". Clicking the icon opens a popup
 * menu that holds one registered action. For each matching property the provider builds an
 * AddSettingsInfo marker. Every marker gets the same lazily created action group, and the marker's
 * own gutter renderer hands that group back as its popup menu. The marker's accessible name reuses
 * the provider's display name.
 */
package com.intellij.clouds.docker.gateway.ideSettings

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.codeInsight.daemon.LineMarkerInfo
import com.intellij.codeInsight.daemon.LineMarkerProviderDescriptor
import com.intellij.icons.AllIcons
import com.intellij.json.psi.JsonProperty
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import org.jetbrains.annotations.Nls

internal class DevcontainerAddSettingsMarkerProvider : LineMarkerProviderDescriptor(), DumbAware {

  override fun getName(): @Nls String {
    return DockerGatewayBundle.message("action.Dev.Container.ideSettings.AddSettingsAction.text")
  }

  /**
   * The group is built on first access and then shared by every marker from this provider
   * instance, so the action lookup runs once.
   */
  private val actionGroup by lazy {
    DefaultActionGroup(listOf(ActionManager.getInstance().getAction("Dev.Container.ideSettings.AddSettingsAction")))
  }

  @Suppress("DialogTitleCapitalization")
  override fun getLineMarkerInfo(element: PsiElement): LineMarkerInfo<*>? = when {
    // Only the property name is checked, so a "settings" key at any nesting level gets a marker.
    // Every other element gets null and no icon.
    element is JsonProperty && element.name == "settings" -> {
      // The tooltip is resolved once per marker, and the lambda ignores the element it is given.
      val tooltip = DockerGatewayBundle.message("devcontainer.add.settings.intention.name")
      AddSettingsInfo(
        actionGroup,
        settingsProperty = element,
        textRange = element.textRange,
        tooltipProvider = { tooltip },
        nameProvider = ::getName
      )
    }

    else -> null
  }

  private class AddSettingsInfo(
    val actionGroup: ActionGroup,
    settingsProperty: JsonProperty,
    textRange: TextRange,
    tooltipProvider: ((PsiElement) -> String)?,
    nameProvider: () -> String,
  ) : LineMarkerInfo<JsonProperty>(settingsProperty,
                                   textRange,
                                   AllIcons.Actions.AddList,
                                   tooltipProvider,
                                   null,
                                   GutterIconRenderer.Alignment.LEFT,
                                   { nameProvider() }) {

    // The popup menu comes from the group passed to this marker, not from a fresh action lookup.
    override fun createGutterRenderer(): GutterIconRenderer = object : LineMarkerGutterIconRenderer<JsonProperty>(this) {
      override fun getPopupMenuActions(): ActionGroup = actionGroup
    }
  }
}
