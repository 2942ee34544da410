/*
 * Checks where getRelativePoint puts a 50×20 popup against a 200×100 owner. The second argument of
 * BePopupRelativePoint is the owner's anchor, and the third is the popup's anchor, which is lined
 * up with it. The fourth argument is added to y and the fifth to x.
 */
package com.jetbrains.rd.ui.bindable.views.contextProviders

import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.awt.Dimension
import java.awt.Point
import javax.swing.JPanel

class BeContextProviderTest {
  @Test
  fun `a popup is placed by its anchor against the owner's, or at the offsets where an anchor is undefined`() {
    val owner = JPanel().apply { size = Dimension(200, 100) }
    val belowRightEdge = BePopupRelativePoint(UIElementId("widget"), BeComponentAnchor.BOTTOM_RIGHT, BeComponentAnchor.TOP_RIGHT)
    // The popup's top-right corner goes to the owner's bottom-right corner: x = 200 - 50 = 150, y
    // = 100.
    assertEquals(Point(150, 100), BeContextProvider.getRelativePoint(owner, belowRightEdge, Dimension(50, 20)).point)

    val centered = BePopupRelativePoint(UIElementId("widget"), BeComponentAnchor.CENTER, BeComponentAnchor.CENTER)
    // (200 - 50) / 2 = 75 and (100 - 20) / 2 = 40.
    assertEquals(Point(75, 40), BeContextProvider.getRelativePoint(owner, centered, Dimension(50, 20)).point)

    val undefined = BePopupRelativePoint(UIElementId("widget"), BeComponentAnchor.UNDEFINED, BeComponentAnchor.TOP_LEFT, 7, 5)
    // With an undefined anchor and no popup size, the point is just the offsets: x 5, y 7.
    assertEquals(Point(5, 7), BeContextProvider.getRelativePoint(owner, undefined, null).point)
  }

  @Test
  fun `an anchored popup is moved by its offsets`() {
    val owner = JPanel().apply { size = Dimension(200, 100) }
    val shifted = BePopupRelativePoint(UIElementId("widget"), BeComponentAnchor.BOTTOM_RIGHT, BeComponentAnchor.TOP_RIGHT, 7, 5)
    // The anchored point (150, 100) is moved by 5 in x and 7 in y.
    assertEquals(Point(155, 107), BeContextProvider.getRelativePoint(owner, shifted, Dimension(50, 20)).point)
  }
}
