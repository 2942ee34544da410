package com.intellij.spaceport.gateway.rd.list

import com.intellij.openapi.Disposable
import com.intellij.ui.components.JBLoadingPanel
import java.awt.LayoutManager

/**
 * The panel that shows the loading indicator until the list has loaded; it starts loading.
 */
internal class SpaceGatewayRdManagingComponentFactoryCreateDevEnvListWithLoadingStateLoadingPanelClosure(
  factory: SpaceGatewayRdManagingComponentFactory,
  layout: LayoutManager,
  parent: Disposable,
) : JBLoadingPanel(layout, parent) {
  init {
    // Transparent so the background behind it shows through.
    isOpaque = false
    // The indicator shows from the start and stays until stopLoading is called.
    startLoading()
  }
}
