// Stand-in for the IDE platform's plugin-manager VerticalLayout: children stacked top to bottom with a gap.
package com.intellij.ide.plugins.newui

import java.awt.LayoutManager

class VerticalLayout(gap: Int) : LayoutManager by com.intellij.ui.components.panels.VerticalLayout(gap)
