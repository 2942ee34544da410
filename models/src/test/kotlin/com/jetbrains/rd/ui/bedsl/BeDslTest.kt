package com.jetbrains.rd.ui.bedsl

import com.jetbrains.rd.ui.bedsl.dsl.description
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import javax.swing.JLabel
import javax.swing.SwingUtilities

class BeDslTest {
  @Test
  fun `a form built with the dsl renders to Swing and follows its model`() = SwingUtilities.invokeAndWait {
    val lifetime = LifetimeDefinition()
    val name = Property("Ann")
    val form = description("_Name:", lifetime) { label(name, lifetime) }
    val view = form.getView(lifetime)

    val labels = view.components.map { it as JLabel }
    assertEquals(listOf("Name:", "Ann"), labels.map { it.text })
    name.set("Bob")
    assertEquals("Bob", labels[1].text)
    form.enabled.set(false)
    assertEquals(listOf(false, false), labels.map { it.isEnabled })
    lifetime.terminate()
  }
}
