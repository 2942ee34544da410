/*
 * Fills the given UI DSL panel with the rows of the remote-project form. The first four rows come
 * from separate init closures. Three of those closures receive this object, so they can reach
 * projectPanel and context. A download URL row and the project directory row follow, laid out
 * label-aligned like the rows above them. The URL field's text is bound both ways to
 * projectPanel.linkProperty.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.ui.ComponentValidator
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.RowLayout
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.HostDeployContext

internal class LocateRemoteProjectPanelGetComponentClosure(val projectPanel: LocateRemoteProjectPanel<*>,
                                                           val context: HostDeployContext<*>) : (Panel) -> Unit {

  override fun invoke(panel: Panel) {
    panel.row(init = LocateRemoteProjectPanelGetComponentClosure1x1).bottomGap(BottomGap.SMALL)
    panel.row(init = LocateRemoteProjectPanelGetComponentClosure1x2(this)).bottomGap(BottomGap.MEDIUM)
    panel.row(init = LocateRemoteProjectPanelGetComponentClosure1x3(this)).layout(RowLayout.LABEL_ALIGNED)
    panel.row(init = LocateRemoteProjectPanelGetComponentClosure1x4(this)).layout(RowLayout.LABEL_ALIGNED)

    // Download URL field, shown only while the link option is chosen
    panel.row {
      textField().horizontalAlign(HorizontalAlign.FILL).resizableColumn().label(GatewayBundle.message("ssh.download.url")).visibleIf(
        projectPanel.linkChosen).applyToComponent {
        // The validator is tied to the panel's disposable and stored on the panel, where the leave
        // closure calls revalidate on it.
        projectPanel.linkInstallerValidator = ComponentValidator(projectPanel.disposable).withValidator(
          LocateRemoteProjectPanelGetComponentClosure1x5x1x1(this@LocateRemoteProjectPanelGetComponentClosure, this)).installOn(this)
      }.bindText(projectPanel.linkProperty)
    }.layout(RowLayout.LABEL_ALIGNED)
    panel.row {
      label(GatewayBundle.message("ssh.project.directory"))
      // The text field belongs to projectPanel and is placed here, not created by this row, and it
      // is wrapped with a terminal link.
      projectPanel.decorateWithTerminalLink(cell(projectPanel.pathTextField).horizontalAlign(HorizontalAlign.FILL).resizableColumn())
    }.layout(RowLayout.LABEL_ALIGNED)
  }
}
