/*
 * Builds the welcome-screen card for an installed gateway connector: its icon scaled to 32 units,
 * its bold title, an action button and an optional documentation link. Button and documentation
 * clicks are reported to the usage collector. Exceptions thrown by the connector's action are
 * logged and shown in an error dialog. Exceptions thrown while building the panel are logged, and
 * the caller gets null.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.actionListener
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.scale.JBUIScale
import com.intellij.util.IconUtil
import com.intellij.util.ui.JBFont
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.api.createDocumentationLink
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import java.awt.Font
import javax.swing.Icon
import javax.swing.JLabel

private val logger = logger<GatewayPanelComponents>()

private const val MAX_ACTION_TEXT_LEN = 23

/**
 * Standard gateway provider icon.
 */
fun Row.providerIcon(icon: Icon): Cell<JLabel> {
  val iconSize = 32f
  // The larger side is scaled to 32 scaled units, which keeps the aspect ratio; for example, a
  // 64x48 icon at 100% UI scale gets the factor 32/64 = 0.5.
  val fromSize = if (icon.iconWidth > icon.iconHeight) icon.iconWidth else icon.iconHeight
  return icon(IconUtil.scale(icon, null, JBUIScale.scale(iconSize) / fromSize))
}

fun installedConnector(connector: GatewayConnector, action: () -> Unit): DialogPanel? {
  // If building the panel throws, the exception is logged here rather than propagated, and null is
  // returned.
  return runCatching {
    installedConnectorImpl(connector) {
      try {
        action()
      }
      catch (t: Throwable) {
        logger.error("GatewayConnector action failed")
        logger.error(t)
        Messages.showErrorDialog(GatewayBundle.message("dialog.title.please.contact.provider.s.support.for.help.exception.info.can.be.found.in.logs"), GatewayBundle.message("dialog.message.failed.to.run.action"))
      }
    }
  }.getOrLogException(logger)
}

private fun installedConnectorImpl(connector: GatewayConnector, action: () -> Unit): DialogPanel {
  return panel {
    row {
      providerIcon(connector.icon).align(AlignY.TOP)
      bottomGap(BottomGap.NONE)
    }

    row {
      label(connector.title).applyToComponent {
        font = JBFont.create(font.deriveFont(Font.BOLD, 13f), true)
      }
    }

    row {
      // The click is counted before the action runs, so it is recorded even when the action then
      // fails.
      button(computeActionText(connector)) {
        GatewayUsagesCollector.onConnectLeftClick(connector.javaClass)
        action()
      }.applyToComponent {
        background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
      }

      val documentation = connector.createDocumentationLink()

      documentation?.let {
        cell(it)
          .actionListener { _, _ -> GatewayUsagesCollector.onDocumentationClick(connector.javaClass) }
      }
    }
  }.apply {
    isOpaque = false
  }
}

private fun computeActionText(connector: GatewayConnector): String {
  val result = connector.actionText
  // Texts up to 23 characters are used as is; a 24-character text is logged as an error and
  // replaced by the bundle's default label.
  if (result.length <= MAX_ACTION_TEXT_LEN) return result
  logger.error("${connector.connectorId}: getActionText() exceeds $MAX_ACTION_TEXT_LEN symbols")
  return GatewayBundle.message("default.connector.actionText")
}
