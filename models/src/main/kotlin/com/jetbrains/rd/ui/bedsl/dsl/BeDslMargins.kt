package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeMarginItem
import com.jetbrains.ide.model.uiautomation.BeMarginModifier
import com.jetbrains.ide.model.uiautomation.BeMarginType
import com.jetbrains.ide.model.uiautomation.BeStyleControl

/**
 * This control inside a style control that keeps the given margins, in pixels, around it.
 */
fun BeControl.withMargin(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0): BeStyleControl {
  // Sides are counts of single pixels: left = 8 gives eight OnePx units.
  fun px(size: Int) = BeMarginItem(BeMarginType.OnePx, size)
  // Sides go in the order left, top, right, bottom.
  return BeStyleControl(this).apply { margin.set(BeMarginModifier(BeMargin(px(left), px(top), px(right), px(bottom)))) }
}
