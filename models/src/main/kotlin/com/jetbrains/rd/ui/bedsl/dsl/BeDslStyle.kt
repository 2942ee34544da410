package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeBackgroundColorModifier
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeMarginModifier
import com.jetbrains.ide.model.uiautomation.BeStyleControl
import com.jetbrains.rd.ui.util.toRgbColor
import java.awt.Color

/**
 * This control inside a style control that keeps [margin] around it.
 */
fun BeControl.withMargin(margin: BeMargin): BeStyleControl =
    BeStyleControl(this).apply { this.margin.set(BeMarginModifier(margin)) }

/**
 * This control inside a style control that paints its background in [color].
 */
fun BeControl.withColor(color: Color): BeStyleControl =
    BeStyleControl(this).apply { backgroundColor.set(BeBackgroundColorModifier(color.toRgbColor(), null, null)) }
