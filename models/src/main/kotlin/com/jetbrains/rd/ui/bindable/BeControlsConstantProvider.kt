package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.actionSystem.DataKey
import com.jetbrains.ide.model.uiautomation.BeControlConstant

/**
 * The data of a backend-driven table or tree that its actions send to the backend: the selected controls.
 */
object BeControlsConstantProvider {
    /**
     * Key of the selected controls, which actions read from the data context.
     */
    val dataId: DataKey<List<BeControlConstant>> = DataKey.create("BeControlsConstant")
}
