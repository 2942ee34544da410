package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGroupBox
import com.jetbrains.ide.model.uiautomation.BeTabbedControl

/**
 * Adds the tabs of a tabbed control one after another, each a container titled with its name.
 */
class TabBuilder(val control: BeTabbedControl) {
    /**
     * Calls content at once and wraps its control in a group box titled with the tab's name. Tabs
     * keep the order of the calls.
     */
    fun tab(title: String, content: () -> BeControl) {
        control.tabs.add(BeGroupBox(title, content()))
    }
}
