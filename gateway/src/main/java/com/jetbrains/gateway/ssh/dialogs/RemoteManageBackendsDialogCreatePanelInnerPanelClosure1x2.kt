/*
 * Acts as a function object over a UI DSL Row, filling it from one product and one installed IDE,
 * with the path text and delete action supplied by the owning dialog.
 */
package com.jetbrains.gateway.ssh.dialogs

import com.intellij.ui.components.JBLabel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.jetbrains.gateway.ssh.InstalledIdeWithProjects
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import javax.swing.SwingConstants

// Fills a row describing one installed IDE: name with version, build number, path and a delete button.
internal class RemoteManageBackendsDialogCreatePanelInnerPanelClosure1x2(
  private val product: IntelliJPlatformProduct,
  private val ide: InstalledIdeWithProjects,
  private val dialog: RemoteManageBackendsDialog<*>
) : (Row) -> Unit {

  override fun invoke(row: Row): Unit = with(row) {
    // The label joins the IDE name and presentable version with one space; UnscaledGaps keeps the
    // ten-pixel margins unscaled.
    cell(JBLabel(product.ideName + " " + ide.productInfo.presentableVersion(), product.icon, SwingConstants.CENTER)).customize(UnscaledGaps(left = 10,right = 10))
    label(ide.productInfo.buildNumber).customize(UnscaledGaps(right = 10))
    // Only this column is resizable, so the path label absorbs spare width.
    label(dialog.processPath(ide.pathToIde)).resizableColumn().applyToComponent(RemoteManageBackendsDialogCreatePanelInnerPanelClosure1x2x1(ide))
    // The delete action receives this same row along with the IDE and product.
    actionButton(dialog.createDeleteIdeAction(ide, product, row)).customize(UnscaledGaps(left = 10,right = 10))
  }
}
