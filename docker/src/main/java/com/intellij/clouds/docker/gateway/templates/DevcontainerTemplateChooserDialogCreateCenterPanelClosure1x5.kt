/*
 * Fills the indented details area with three rows: a link, a description and a publisher line.
 * Their components start empty and are stored on the dialog, so it can fill them in later.
 */
package com.intellij.clouds.docker.gateway.templates

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.ide.BrowserUtil
import com.intellij.ui.dsl.builder.Panel

class DevcontainerTemplateChooserDialogCreateCenterPanelClosure1x5(private val dialog: DevcontainerTemplateChooserDialog) : (Panel) -> Unit {
  override fun invoke(indent: Panel) {
    indent.row {
      dialog.templateLink = link("") {
        // Clicking opens the browser only when the dialog has a page URL, and does nothing
        // otherwise.
        dialog.templatePageUrl?.let { templatePageUrl -> BrowserUtil.browse(templatePageUrl) }
      }.component
    }
    indent.row {
      dialog.descriptionField = comment("", DevcontainerTemplateChooserDialog.DESCRIPTION_TEXT_MAX_WIDTH)
    }
    indent.row {
      comment(DockerGatewayBundle.message("devcontainer.template.label.publisher"))
      dialog.publisherPane = comment("").component
    }
  }
}
