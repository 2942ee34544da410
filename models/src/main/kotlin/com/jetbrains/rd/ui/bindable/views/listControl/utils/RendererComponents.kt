package com.jetbrains.rd.ui.bindable.views.listControl.utils

import java.awt.Component
import java.awt.Rectangle
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.SwingUtilities

/**
 * The innermost component of a cell's renderer under the mouse: the renderer is laid out in the cell's bounds
 * and the event's point, taken into the cell, looked up in it. Null when the point is outside the cell.
 */
fun getDeepestRendererComponentByEvent(owner: JComponent, rendererComponent: Component, cellBounds: Rectangle, event: MouseEvent): JComponent? {
    // The event may come from a child of the owner. A null source is taken to be in the owner's
    // coordinates already.
    val point = SwingUtilities.convertPoint(event.component ?: owner, event.point, owner)
    if (!cellBounds.contains(point)) return null
    // The renderer is not in the component tree, so it has no size or layout. Without sizing and
    // laying out every level, its children have empty bounds and the lookup finds nothing.
    rendererComponent.setBounds(0, 0, cellBounds.width, cellBounds.height)
    layoutDeep(rendererComponent)
    // A cell at (40, 20) and a point at (55, 30) look up (15, 10) inside the renderer.
    val deepest = SwingUtilities.getDeepestComponentAt(rendererComponent, point.x - cellBounds.x, point.y - cellBounds.y)
    // Falls back to the renderer itself when nothing deeper is a JComponent.
    return deepest as? JComponent ?: rendererComponent as? JComponent
}

private fun layoutDeep(component: Component) {
    component.doLayout()
    (component as? java.awt.Container)?.components?.forEach { layoutDeep(it) }
}

/**
 * This component and its parents up to [root], or up to the top when [root] is not among them (a renderer
 * component has no parent in the tree it is drawn in).
 */
fun Component.pathToRoot(root: Component): List<Component> {
    val path = ArrayList<Component>()
    var current: Component? = this
    while (current != null) {
        path.add(current)
        // This is an identity check, and the root is included as the last entry.
        if (current === root) break
        current = current.parent
    }
    return path
}
