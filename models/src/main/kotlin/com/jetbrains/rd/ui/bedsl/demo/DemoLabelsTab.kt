package com.jetbrains.rd.ui.bedsl.demo

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.header
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.labelWithShortcut
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Labels of each kind; the last one shows the model's text as it changes.
 */
class DemoLabelsTab(private val model: DemoUITestModel) {
    fun content(lifetime: Lifetime): BeControl =
        verticalGrid {
            row { header("Header") }
            row { label("Simple label") }
            row { labelWithShortcut("Label with _shortcut") }
            row { richText("Rich text", wrap = true) }
            // Shows the model's text and follows its changes while lifetime lives.
            row { label(model.stringProperty, lifetime) }
        }
}
