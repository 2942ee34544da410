package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.impl.RdOptionalProperty

/**
 * An editor of a backend composite whose content is a backend-driven control.
 */
abstract class BeFileEditorModel(
    val content: BeControl,
    provider: FileEditorProviderModel,
    _name: RdOptionalProperty<String>,
    _topBottomComponentsUpdates: RdOptionalProperty<Array<TopBottomComponentUpdate>>
) : FileEditorModel(provider, _name, _topBottomComponentsUpdates) {
    init {
        // Lists content among bindableChildren under the name "content", alongside the children
        // the base model adds.
        bindableChildren.add("content" to content)
    }
}
