/*
 * A callable that, when invoked, shows a modal error dialog parented to the report's component,
 * using bundle strings for the title, message and button.
 */
package com.intellij.spaceport.gateway.rd.list

import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.util.ui.UIUtil

internal class SpaceGatewayReportShowErrorDialogClosure1x1(private val report: SpaceGatewayReport) : () -> Unit {
  override fun invoke() {
    MessagesService.getInstance().showMessageDialog(
      project = null,
      title = SpaceportGatewayBundle.message("rd.list.report.error.title"),
      message = SpaceportGatewayBundle.message("rd.list.report.error.message"),
      icon = UIUtil.getErrorIcon(),
      parentComponent = report.parent,
      options = arrayOf(SpaceportGatewayBundle.message("rd.list.report.error.close")),
      doNotAskOption = null,
      alwaysUseIdeaUI = true,
      helpId = null,
    )
  }
}
