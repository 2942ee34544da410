/*
 * Works out where a popup should appear for a positioning context. It asks each registered
 * provider in turn, and it can also turn an anchor-based relative point into a position inside an
 * owner component. Providers implement tryGetPoint and may reuse getRelativePoint, which hands the
 * arithmetic to computeAnchoredPoint and falls back to the raw offsets.
 */
package com.jetbrains.rd.ui.bindable.views.contextProviders

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.ui.util.getXAnchor
import com.jetbrains.rd.ui.util.getYAnchor

import java.awt.Component
import java.awt.Dimension
import java.awt.Point

interface BeContextProvider {
    fun tryGetPoint(project: Project?, context: BePopupPositionComponentContext, desiredSize: Dimension?): RelativePoint?
    companion object {
        // Extension point through which providers are registered; its list is what
        // getPointFromContext walks through.
        var EP: ExtensionPointName<BeContextProvider> = ExtensionPointName("com.intellij.cwm.beFrontendContextProvider")

        fun getPointFromContext(project: Project?, context: BePopupPositionComponentContext, desiredSize: Dimension?): RelativePoint? {
            // Providers are asked in registration order and the first non-null point wins; if
            // every provider returns null, or none is registered, the result is null.
            return EP.extensions.firstNotNullOfOrNull { it.tryGetPoint(project, context, desiredSize) }
        }

        fun getRelativePoint(owner: Component, point: BePopupRelativePoint, desiredSize: Dimension?): RelativePoint {
            // A missing size counts as 0 by 0, so the popup's own anchor adds nothing to the
            // position.
            val desiredSize = desiredSize ?: Dimension()
            val ownerSize = owner.size
            val popupPoint = computeAnchoredPoint(point, ownerSize, desiredSize)
            // When either anchor cannot be split into x and y parts, the popup goes at the bare
            // offsets from the owner's origin, with missing offsets counting as 0.
            return RelativePoint(owner, popupPoint ?: Point(point.horizontalOffset ?: 0, point.verticalOffset ?: 0))
        }

        private fun computeAnchoredPoint(point: BePopupRelativePoint, ownerSize: Dimension, popupSize: Dimension): Point? {
            val ownerXAnchor = point.ownerAnchor.getXAnchor() ?: return null
            val ownerYAnchor = point.ownerAnchor.getYAnchor() ?: return null
            val popupXAnchor = point.popupAnchor.getXAnchor() ?: return null
            val popupYAnchor = point.popupAnchor.getYAnchor() ?: return null

            // Owner anchor position minus popup anchor position: with owner width 200, popup width
            // 80 and both x anchor values 1, x is 120, and a horizontal offset of 5 makes it 125;
            // toInt truncates fractions toward zero.
            val x = ownerSize.width * ownerXAnchor.value - popupSize.width * popupXAnchor.value
            val y = ownerSize.height * ownerYAnchor.value - popupSize.height * popupYAnchor.value
            return Point(x.toInt() + (point.horizontalOffset ?: 0), y.toInt() + (point.verticalOffset ?: 0))
        }
    }
}
