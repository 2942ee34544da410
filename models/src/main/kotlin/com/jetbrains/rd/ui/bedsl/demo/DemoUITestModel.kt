package com.jetbrains.rd.ui.bedsl.demo

import com.jetbrains.rd.ui.bedsl.dsl.bindOneWay
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

/**
 * The values the demo's tabs show and edit; the list of the table with a toolbar follows the
 * single-selection elements while [lifetime] lives.
 */
class DemoUITestModel(lifetime: Lifetime) {
    val stringProperty = Property("name")
    val booleanProperty = Property(true)

    val singleSelectionTableElements = ViewableList<DemoTestElement>().apply {
        add(DemoTestElement("Solution", 0, children = listOf(
            DemoTestElement("Project A", 1, children = listOf(DemoTestElement("Program.cs", 3))),
            DemoTestElement("Project B", 2))))
        add(DemoTestElement("Tests", 1))
        add(DemoTestElement("Samples", 2))
    }
    /**
     * Null until a control picks an element.
     */
    val singleSelectionTableElement = Property<DemoTestElement?>(null)
    val viewableSingleSelectionTableElements = ViewableList<DemoTestElement>().also {
        // One way only: edits to the copy do not flow back to the source list.
        singleSelectionTableElements.bindOneWay(lifetime, it)
    }

    val multiSelectionTableElements = ViewableList<DemoTestElement>().apply {
        add(DemoTestElement("System", 0, "/usr/lib/dotnet/System.dll"))
        add(DemoTestElement("System.Core", 1, "/usr/lib/dotnet/System.Core.dll", listOf(DemoTestElement("System.Linq", 2))))
        add(DemoTestElement("System.Xml", 2, "/usr/lib/dotnet/System.Xml.dll"))
    }
}
