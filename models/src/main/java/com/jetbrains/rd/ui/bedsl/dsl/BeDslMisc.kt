package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeSeparator
import com.jetbrains.ide.model.uiautomation.BeSpacer
import com.jetbrains.ide.model.uiautomation.BeSplitControl
import com.jetbrains.ide.model.uiautomation.GridOrientation
import com.jetbrains.ide.model.uiautomation.IndefiniteProgress
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.flowInto

import javax.swing.Icon

fun indefiniteProgress(): IndefiniteProgress {
    return IndefiniteProgress().apply {
        // Created already in progress.
        inProgress.set(true)
    }
}
fun splitter(firstPanel: BeControl,
             secondPanel: BeControl,
             isVertical: Boolean = true,
             proportion: Float = 0.5f): BeSplitControl =
        BeSplitControl(firstPanel, secondPanel, isVertical, proportion).apply { beInit() }

/**
 * Creates a separator control.
 *
 * @param orientation The orientation of the separator.
 */
fun separator(orientation: GridOrientation = GridOrientation.Horizontal): BeSeparator = BeSeparator(orientation)

fun spacer(): BeSpacer {
    return BeSpacer()
}

/**
 * getSecond is called once, right away, and becomes the second panel.
 */
fun BeControl.splitWith(isVertical: Boolean = true, proportion: Float = 0.5f, getSecond: () -> BeControl)
 = splitter(this, getSecond(), isVertical, proportion)

/**
 * Creates an icon control with a static icon value.
 * Caution: an icon could be implicitly converted using [toModel]
 *
 * @param icon The [Icon] instance to be displayed.
 */
fun icon(icon: Icon): BeIcon = BeIcon().apply {
    // Throws NullPointerException when the icon has no model form.
    this.icon.set(icon.toModel()!!)
}

/**
 * Creates an icon control with a dynamically updating icon value.
 * Caution: an icon could be implicitly converted using [toModel]
 *
 * @param lifetime The lifetime to manage the subscription to the icon value.
 * @param icon A [IPropertyView] that provides the [Icon] value dynamically.
 */
fun icon(lifetime: Lifetime, icon: IPropertyView<out Icon>): BeIcon = BeIcon().also {
    // The icon is converted again on each change while the lifetime lives. An icon with no model
    // form throws, as in the static variant.
    icon.flowInto(lifetime, it.icon, ::toIconModel)
}

private fun toIconModel(i: Icon) = i.toModel()!!
