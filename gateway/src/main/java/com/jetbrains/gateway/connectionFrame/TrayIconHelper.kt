/*
 * Builds a system tray icon whose popup menu items and the icon itself call back into the caller's
 * frame. The image is chosen by OS and, on macOS, by theme and display density. create returns
 * null when the tray is unsupported and only builds the icon; nothing here adds it to the
 * SystemTray.
 */
package com.jetbrains.gateway.connectionFrame

import com.intellij.ide.ui.laf.SystemDarkThemeDetector
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.SystemInfo
import com.intellij.util.ui.UIUtil
import java.awt.MenuItem
import java.awt.PopupMenu
import java.awt.SystemTray
import java.awt.Toolkit
import java.awt.TrayIcon

internal object TrayIconHelper {
  private val logger = Logger.getInstance(TrayIconHelper::class.java)

  fun create(@NlsSafe processName: String, restoreFrame: () -> Unit, disconnectFrame: () -> Unit): TrayIcon? {
    if (!SystemTray.isSupported()) {
      logger.info("Tray is not supported")
      return null
    }

    val menu = PopupMenu()

    val showStatus = MenuItem("Show status...")
    // A Throwable from the callback is logged rather than let out of the AWT listener.
    showStatus.addActionListener {
      try {
        restoreFrame()
      }
      catch (t: Throwable) {
        logger.error(t)
      }
    }
    menu.add(showStatus)

    val disconnect = MenuItem("Disconnect $processName")
    disconnect.addActionListener {
      try {
        disconnectFrame()
      }
      catch (t: Throwable) {
        logger.error(t)
      }
    }
    menu.add(disconnect)

    var iconImage = "tray/" + getTrayIconName()

    val trayIcon = TrayIcon(Toolkit.getDefaultToolkit().getImage(
      TrayIconHelper::class.java.classLoader.getResource(iconImage)), processName, menu).apply {

      // Scales the loaded image to fit whatever space the tray gives it.
      isImageAutoSize = true

      // Activating the icon itself restores the frame, just as the Show status item does.
      addActionListener {
        try {
          restoreFrame()
        }
        catch (t: Throwable) {
          logger.error(t)
        }
      }
    }

    return trayIcon
  }

  private fun getTrayIconName(): String {
    if (SystemInfo.isMac) {
      // Big Sur before Monterey always gets the white icon, whatever the theme detector reports.
      val forceDark = SystemInfo.isMacOSBigSur && !SystemInfo.isMacOSMonterey
      val isDark = forceDark || SystemDarkThemeDetector.createDetector { }.isDark
      return if (isDark) {
        if (UIUtil.isRetina()) "gateway_tray_white@2x.png" else "gateway_tray_white.png"
      }
      else {
        if (UIUtil.isRetina()) "gateway_tray_black@2x.png" else "gateway_tray_black.png"
      }
    }
    return "gateway_tray_color.png"
  }
}
