package com.jetbrains.rdclient.ui.bindableUi.views.utils

import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.jetbrains.ide.model.uiautomation.BeAbstractBorder
import com.jetbrains.ide.model.uiautomation.BeJBEmptyBorder
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeMarginItem
import com.jetbrains.ide.model.uiautomation.BeMarginType
import com.jetbrains.ide.model.uiautomation.BeShowBorders
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import java.awt.Insets
import javax.swing.border.Border
import javax.swing.border.CompoundBorder
import javax.swing.border.EmptyBorder
import javax.swing.border.TitledBorder

/**
 * The Swing border that shows the borders the model asks for.
 */
fun BeShowBorders.toSwingBorder(): Border = when (this) {
  // A one-pixel line in the theme's border color on every side.
  BeShowBorders.All -> JBUI.Borders.customLine(JBColor.border(), 1)
}

/**
 * The Swing border of a border model: an empty border of its insets, a titled one of its title over its insets; null
 * for another kind, or for insets given in a spacing of the client's look rather than in pixels.
 */
fun BeAbstractBorder.toSwingBorder(): Border? = when (this) {
  is BeJBEmptyBorder -> insets.toInsets()?.let { EmptyBorder(it) }
  is BeTitledBorder -> insets.toInsets()?.let { CompoundBorder(TitledBorder(title), EmptyBorder(it)) }
  else -> null
}

private fun BeMargin.toInsets(): Insets? {
  // Only plain pixel units convert; a spacing of the client's look gives null.
  fun BeMarginItem.pixels(): Int? = when (unit) {
    BeMarginType.None -> 0
    // For example, OnePx with multiplier 3 is 3 px.
    BeMarginType.OnePx -> multiplier
    else -> null
  }
  // If any one side has no pixel value, the whole margin gives null and so no border.
  return Insets(top.pixels() ?: return null, left.pixels() ?: return null, bottom.pixels() ?: return null, right.pixels() ?: return null)
}

/**
 * The insets of a margin model in pixels, a spacing of the client's look taken as the grid's spacing (a reduced one
 * half, an increased one or a dialog's margin twice and thrice it).
 */
fun BeMargin.toSwingInsets(): Insets {
  // Spacings are multiplied as well: IncreasedIntercellSpacing with multiplier 2 gives 16 px.
  fun BeMarginItem.pixels(): Int = multiplier * when (unit) {
    BeMarginType.None -> 0
    BeMarginType.OnePx -> 1
    BeMarginType.ReducedIntercellSpacing -> 2
    BeMarginType.IncreasedIntercellSpacing -> 8
    BeMarginType.DefaultDialogMargin -> 12
    else -> 4
  }
  return Insets(top.pixels(), left.pixels(), bottom.pixels(), right.pixels())
}
