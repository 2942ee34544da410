/*
 * Places a popup next to a status bar widget, found by the id carried in the point's owner ID, and
 * leaves the anchor arithmetic to BeContextProvider.getRelativePoint.
 */
package com.jetbrains.rd.ui.bindable.views.contextProviders

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.WindowManager
import com.intellij.openapi.wm.impl.status.IdeStatusBarImpl
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint

import java.awt.Dimension

class StatusBarContextProvider : BeContextProvider {
    override fun tryGetPoint(project: Project?, context: BePopupPositionComponentContext, desiredSize: Dimension?): RelativePoint? {
        if (project == null) return null
        val statusBarWindow = WindowManager.getInstance().getStatusBar(project) as? IdeStatusBarImpl
                ?: return null
        val point = context.point as? BePopupRelativePoint ?: return null
        // Only owner IDs of type UIElementId are handled; any other kind, a status bar that is not
        // IdeStatusBarImpl, or an unknown widget id gives null, so another provider can answer.
        val ownerID = point.ownerID as? UIElementId ?: return null
        val ideStatusBar = statusBarWindow.getWidgetComponent(ownerID.id) ?: return null
        return BeContextProvider.getRelativePoint(ideStatusBar, point, desiredSize)
    }

}
