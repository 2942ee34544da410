package com.jetbrains.rd.ui.bedsl

import com.jetbrains.rd.ui.bedsl.dsl.description
import com.jetbrains.rd.ui.bedsl.dsl.header
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.radioGroup
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bedsl.dsl.spinner
import com.jetbrains.rd.ui.bedsl.dsl.tabbedControl
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withColor
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.awt.Color
import java.awt.Container
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JRadioButton
import javax.swing.JSpinner
import javax.swing.JTabbedPane
import javax.swing.SwingUtilities

class BeDslTest {
  @Test
  fun `a form built with the dsl renders to Swing and follows its model`() = SwingUtilities.invokeAndWait {
    val lifetime = LifetimeDefinition()
    val name = Property("Ann")
    var saved = 0
    val on = Property(true)
    val count = spinner(0, 10)
    val tabs = tabbedControl(lifetime) {
      tab("Main") { count.withMargin(2, 2, 2, 2).withColor(Color.CYAN) }
      tab("More") { radioGroup("Mode", "On", "Off", on, lifetime) }
    }
    // The underscore marks the mnemonic letter. The rendered caption drops it, so the test expects
    // "Name:".
    val nameRow = description("_Name:", lifetime) { label(name, lifetime) }
    val form = verticalGrid {
      row { nameRow }
      row { button("_Save", lifetime) { saved++ } }
      row { richText("Saved") }
      row { link("Help", lifetime, prefix = "See ") { saved-- } }
      row { header("Options") }
      row { tabs }
    }
    val view = form.getView(lifetime)

    // The description row renders as a container of two labels: the caption first, then the label
    // bound to name.
    val labels = (view.getComponent(0) as Container).components.map { it as JLabel }
    assertEquals(listOf("Name:", "Ann"), labels.map { it.text })
    name.set("Bob")
    assertEquals("Bob", labels[1].text)
    // Disabling the row's model disables both labels, not only the caption.
    nameRow.enabled.set(false)
    assertEquals(listOf(false, false), labels.map { it.isEnabled })

    val button = (view.getComponent(1) as Container).getComponent(0) as JButton
    assertEquals("Save", button.text)
    // The letter after the underscore in "_Save" becomes the button's mnemonic.
    assertEquals('S'.code, button.mnemonic)
    button.doClick()
    assertEquals(1, saved)
    // The rich text renders as HTML, so tags are stripped before the text is compared.
    assertEquals("Saved", (view.getComponent(2) as JLabel).text.replace(Regex("<[^>]*>"), ""))
    val link = (view.getComponent(3) as Container).components.filterIsInstance<JButton>().single()
    assertEquals("Help", link.text)
    link.doClick()
    // The Save click raised saved to 1, and the link's click brings it back to 0.
    assertEquals(0, saved)

    assertEquals("Options", ((view.getComponent(4) as Container).getComponent(0) as JLabel).text)
    val tabsView = view.getComponent(5) as JTabbedPane
    assertEquals(listOf("Main", "More"), (0 until tabsView.tabCount).map { tabsView.getTitleAt(it) })
    tabsView.selectedIndex = 1
    assertEquals(1, tabs.selectedIndex.value)
    tabs.selectedIndex.set(0)
    assertEquals(0, tabsView.selectedIndex)
    val styled = tabsView.getComponentAt(0) as JComponent
    assertEquals(Color.CYAN, styled.background)
    // The margin shows as insets on the wrapper around the spinner. The color is set on the tab's
    // component one level above it.
    val spinner = (styled.getComponent(0) as JComponent).also { assertEquals(2, it.insets.left) }.getComponent(0) as JSpinner
    count.value.set(3)
    assertEquals(3, spinner.value)
    spinner.value = 5
    assertEquals(5, count.value.value)
    val radios = (tabsView.getComponentAt(1) as Container).components.filterIsInstance<JRadioButton>()
    radios[1].doClick()
    // Clicking "Off" clears the shared property, so on is false, the first radio is unselected and
    // the second is selected.
    assertEquals(listOf(false, false, true), listOf(on.value) + radios.map { it.isSelected })
    on.set(true)
    assertEquals(listOf(true, false), radios.map { it.isSelected })
    lifetime.terminate()
  }
}
