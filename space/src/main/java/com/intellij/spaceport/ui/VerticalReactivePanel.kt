/*
 * Keeps a vertical panel's children in step with a reactive list, rebuilding them on each new
 * value while reusing the components of ids seen in the previous value. After each rebuild, the id
 * map holds every id's child index in the panel.
 */
package com.intellij.spaceport.ui

import com.intellij.ui.components.panels.NonOpaquePanel
import com.intellij.ui.components.panels.VerticalLayout
import javax.swing.JComponent
import libraries.coroutines.extra.Lifetime
import org.jetbrains.annotations.ApiStatus
import runtime.reactive.Property

@ApiStatus.Internal
fun <T> verticalReactivePanel(
  lifetime: Lifetime,
  elements: Property<List<T>>,
  gap: Int = 0,
  alignment: Int = -1,
  id: (element: T) -> String,
  component: (element: T) -> JComponent
): JComponent {
  val panel = NonOpaquePanel(VerticalLayout(gap, alignment))
  // Maps an element id to its component's child index from the previous update.
  val idToComponentIndex = mutableMapOf<String, Int>()

  elements.forEach(lifetime) { currentElements ->
    // reuse the already created component for a known id, create a new one otherwise
    val newComponents = currentElements.map {
      idToComponentIndex[id(it)]?.let { index -> synchronized(panel.treeLock) { panel.getComponent(index) } } ?: component(it)
    }

    // This is cleared only after every lookup above, because those lookups read the previous
    // layout's indices.
    idToComponentIndex.clear()

    currentElements.forEachIndexed { index, element ->
      val elementId = id(element)
      assert(!idToComponentIndex.containsKey(elementId)) { "Duplicated component with id: $elementId" }

      idToComponentIndex[id(element)] = index
    }

    panel.removeAll()
    newComponents.forEach(panel::add)
    panel.revalidate()
    panel.repaint()
  }

  return panel
}
