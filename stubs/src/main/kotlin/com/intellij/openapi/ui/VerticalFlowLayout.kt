// Stand-in for the IDE platform's VerticalFlowLayout: children stacked top to bottom, full width, with gaps.
package com.intellij.openapi.ui

import com.intellij.ui.components.panels.VerticalLayout
import java.awt.LayoutManager

/**
 * hGap is ignored in this stub.
 */
class VerticalFlowLayout(hGap: Int, vGap: Int) : LayoutManager by VerticalLayout(vGap)
