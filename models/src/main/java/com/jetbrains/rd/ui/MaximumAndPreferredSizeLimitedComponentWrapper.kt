/*
 * Wraps a Swing component in a one-cell GridLayout panel whose reported preferred size is
 * rewritten, so the child can be given a fixed width, a per-axis combined size, or the width the
 * container actually allots. The two fill helpers first wrap the receiver with
 * withSensibleMaxAndPreferredSizes and then put that wrapper inside the outer panel. Whenever the
 * outer panel is resized, they copy the new width into the original receiver's maximum size. The
 * next layout pass then sees that cap.
 */
package com.jetbrains.rd.ui

import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel

import java.awt.Dimension
import java.awt.GridLayout

import javax.swing.JComponent
import javax.swing.JPanel

fun JComponent.withSensibleMaxAndPreferredSizes(maxDimension: Dimension? = null): JComponent {
	return MaximumAndPreferredSizeLimitedComponentWrapper(this, maxDimension)
}

fun JComponent.withOverriddenPreferredWidth(width: Int) : JComponent {
	val containingPanel = object : JPanel(GridLayout(1,1)) {
		override fun getPreferredSize(): Dimension {
			val size = super.getPreferredSize()
			return Dimension(width, size.height)
		}
	}

	containingPanel.add(this)
	return containingPanel
}

/**
 * Per axis, getPreferred receives the child's natural value first and the given bound second; with
 * Math::min, a natural 300x40 and bounds (200, 100) yield 200x40.
 */
fun JComponent.withOverriddenPreferredSize(width: Int, height: Int, getPreferred: (Int, Int) -> Int) : JComponent{
	val containingPanel = object : JPanel(GridLayout(1,1)) {
		override fun getPreferredSize(): Dimension {
			val size = super.getPreferredSize()
			return Dimension(getPreferred(size.width, width), getPreferred(size.height, height))
		}
	}

	containingPanel.add(this)
	return containingPanel
}

fun JComponent.fillWidthButDoNotOverflow(opaque: Boolean = true): JComponent {
	val containingPanel = object : JPanel(GridLayout(1, 1, 0, 0)) {
		override fun resize(width: Int, height: Int) {
			super.resize(width, height)
			// The cap goes on the original receiver, not on the panel itself; the huge height
			// leaves only the width constrained.
			this@fillWidthButDoNotOverflow.maximumSize = Dimension(width, 9999999)
		}

		override fun getPreferredSize(): Dimension {
			val size = super.getPreferredSize()
			// Reporting the minimum width as preferred lets the parent shrink this panel instead
			// of widening it to the child's natural width.
			return Dimension(minimumSize.width, size.height)
		}
	}

	containingPanel.isOpaque = opaque

	val component = withSensibleMaxAndPreferredSizes()
	component.isOpaque = opaque
	containingPanel.add(component)
	return containingPanel
}

fun JComponent.fillWidthWithWrapping(opaque: Boolean = true): JComponent {
	val containingPanel = object : BeControlsAccessibleJPanel(GridLayout(1, 1, 0, 0)) {
		override fun resize(width: Int, height: Int) {
			super.resize(width, height)
			this@fillWidthWithWrapping.maximumSize = Dimension(width, 9999999)
		}

		override fun getPreferredSize(): Dimension {
			val size = super.getPreferredSize()
			// A parent with no maximum size, or a zero maximum width, falls back to the minimum
			// width.
			val parentWidth = parent?.maximumSize?.width
			if (parentWidth == null || parentWidth == 0) {
				return Dimension(minimumSize.width, size.height)
			}

			// The natural width is clamped between the minimum width and the parent's maximum
			// width, e.g. minimum 50, natural 400, parent maximum 300 gives 300.
			return Dimension(Math.min(Math.max(minimumSize.width, size.width), parentWidth), size.height)
		}
	}

	containingPanel.isOpaque = opaque

	val component = withSensibleMaxAndPreferredSizes()
	component.isOpaque = opaque
	containingPanel.add(component)
	return containingPanel
}
