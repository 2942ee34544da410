package com.intellij.spaceport.gateway.rd

import com.intellij.ui.JBColor
import java.awt.Color

/**
 * Colors of the dev environment screens.
 */
object SpaceGatewayRdUiParams {
  object Colors {
    /**
     * Each JBColor pairs a light-theme color with a dark-theme one.
     */
    val borderColor: Color = JBColor(Color(0xEBECF0), Color(0x393B40))
    val backgroundColor: Color = JBColor(Color(0xF7F8FA), Color(0x2B2D30))
    val listHoverBackground: Color = JBColor(Color(0xEDF3FF), Color(0x2E436E))
  }
}
