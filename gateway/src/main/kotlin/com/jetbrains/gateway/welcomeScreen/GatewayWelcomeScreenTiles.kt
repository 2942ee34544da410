package com.jetbrains.gateway.welcomeScreen

import java.awt.GridLayout
import javax.swing.JPanel

/** The tiles of the welcome screen (connectors, promoted plugins), three to a row. */
class GatewayWelcomeScreenTiles : JPanel(GridLayout(0, 3, 16, 16)) {
  /**
   * Zero rows means rows are added as needed, so seven tiles fill three rows.
   */
  init {
    isOpaque = false
  }
}
