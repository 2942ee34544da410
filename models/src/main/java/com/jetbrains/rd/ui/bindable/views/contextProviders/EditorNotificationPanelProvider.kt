/*
 * Places a popup against a top component of the selected file editor, found by matching its
 * BE_CONTROL_HIERARCHY_ID client property to the point's owner ID. It returns null when there is
 * no project, selected editor, relative point or matching component, so the next provider can try.
 */
package com.jetbrains.rd.ui.bindable.views.contextProviders

import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.impl.FileEditorManagerImpl
import com.intellij.openapi.project.Project
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint

import java.awt.Component
import java.awt.Dimension
import java.awt.Point

import javax.swing.JComponent

private class EditorNotificationPanelProvider : BeContextProvider {
    override fun tryGetPoint(project: Project?, context: BePopupPositionComponentContext, desiredSize: Dimension?): RelativePoint? {
        if (project == null) return null
        val editorManager = FileEditorManager.getInstance(project)
        val editor = editorManager.selectedEditor ?: return null
        val point = context.point as? BePopupRelativePoint ?: return null
        // Each top component is cast to JComponent to read the property; a component without the
        // property never matches.
        val target = (editorManager as FileEditorManagerImpl).getTopComponents(editor).firstOrNull { (it as JComponent).getClientProperty("BE_CONTROL_HIERARCHY_ID")?.equals(point.ownerID) == true } ?: return null
        val renderer = target as JComponent
        // The position starts at the component's bottom-right corner and does not use the anchor
        // arithmetic of BeContextProvider.
        val resultPoint = Point(renderer.width, renderer.height)
        // Only TOP_RIGHT shifts the popup left by its width: a component width of 300 and a
        // desired width of 100 give x 200; other anchors and a null size leave x unchanged.
        if ((point.popupAnchor == BeComponentAnchor.TOP_RIGHT)) {
            resultPoint.x -= desiredSize?.width ?: 0
        }
        resultPoint.x += point.horizontalOffset ?: 0
        resultPoint.y += point.verticalOffset ?: 0

        return RelativePoint(target as Component, resultPoint)
    }
}
