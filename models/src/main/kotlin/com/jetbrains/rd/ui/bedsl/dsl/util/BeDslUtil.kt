package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeCommonBehavior
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeByType
import com.jetbrains.ide.model.uiautomation.BeControlSizeType
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeMarginItem
import com.jetbrains.ide.model.uiautomation.BeMarginType
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeUnitSize

object BeControlSizes {
    /** A dialog fits its content unless it is given a size. */
    val defaultSize: BeControlSize = getSize(BeControlSizeType.FIT_TO_CONTENT, BeControlSizeType.FIT_TO_CONTENT)

    /**
     * The width and height types are passed separately, so a control can fit one and fill the
     * other.
     */
    fun getSize(width: BeControlSizeType, height: BeControlSizeType): BeControlSize = BeControlSizeByType(width, height)

    /**
     * With no multiplier, the size is one unit of the sizing type.
     */
    fun getUnitSize(size: BeSizingType, multiplier: Int = 1): BeUnitSize = BeUnitSize(size, multiplier)
}

object BeMarginsBuilder {
    /**
     * Every side shares the same margin item, so all four sides have the same type and multiplier.
     */
    fun allSidesMargin(type: BeMarginType, multiplier: Int = 1): BeMargin =
        BeMarginItem(type, multiplier).let { BeMargin(it, it, it, it) }

    /** A margin of its own type on each side; a side not given has none. */
    fun margin(left: BeMarginType = BeMarginType.None, top: BeMarginType = BeMarginType.None,
               right: BeMarginType = BeMarginType.None, bottom: BeMarginType = BeMarginType.None): BeMargin =
        BeMargin(BeMarginItem(left), BeMarginItem(top), BeMarginItem(right), BeMarginItem(bottom))
}

/** The behavior that the button of an action takes on. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class CommonBehavior(val behavior: BeCommonBehavior)

/** The tooltip of the button of an action. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Description(val description: String)
