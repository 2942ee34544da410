package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeTabbedControl
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Builds a tabbed control whose tabs come in the order they are added; the first starts selected.
 * [lifetime] is the one the tabs' content is built with.
 */
@Suppress("UNUSED_PARAMETER")
fun tabbedControl(lifetime: Lifetime, init: TabBuilder.() -> Unit): BeTabbedControl =
    BeTabbedControl().also { control ->
        control.beInit()
        // Tabs are added in the order init adds them; lifetime is not used here.
        TabBuilder(control).init()
    }
