package com.jetbrains.rd.ui.bindable.views.utils

import com.intellij.ui.SimpleColoredComponent

/**
 * The components that the cell renderers of the backend-driven UI draw into.
 */
object BeComponents {
    /** A colored text component, painting its background when [opaque]. */
    fun getNewSCCInstance(opaque: Boolean): SimpleColoredComponent = SimpleColoredComponent().apply { isOpaque = opaque }
}
