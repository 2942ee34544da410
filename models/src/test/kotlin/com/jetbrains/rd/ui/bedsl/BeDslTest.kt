package com.jetbrains.rd.ui.bedsl

import com.jetbrains.rd.ui.bedsl.dsl.description
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.awt.Container
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.SwingUtilities

class BeDslTest {
  @Test
  fun `a form built with the dsl renders to Swing and follows its model`() = SwingUtilities.invokeAndWait {
    val lifetime = LifetimeDefinition()
    val name = Property("Ann")
    var saved = 0
    val nameRow = description("_Name:", lifetime) { label(name, lifetime) }
    val form = verticalGrid {
      row { nameRow }
      row { button("_Save", lifetime) { saved++ } }
      row { richText("Saved") }
    }
    val view = form.getView(lifetime)

    val labels = (view.getComponent(0) as Container).components.map { it as JLabel }
    assertEquals(listOf("Name:", "Ann"), labels.map { it.text })
    name.set("Bob")
    assertEquals("Bob", labels[1].text)
    nameRow.enabled.set(false)
    assertEquals(listOf(false, false), labels.map { it.isEnabled })

    val button = (view.getComponent(1) as Container).getComponent(0) as JButton
    assertEquals("Save", button.text)
    assertEquals('S'.code, button.mnemonic)
    button.doClick()
    assertEquals(1, saved)
    assertEquals("Saved", (view.getComponent(2) as JLabel).text.replace(Regex("<[^>]*>"), ""))
    lifetime.terminate()
  }
}
