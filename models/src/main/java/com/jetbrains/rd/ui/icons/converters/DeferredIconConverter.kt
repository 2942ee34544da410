/*
 * Turns a deferred icon into the model of the icon it evaluates to, so the model describes the
 * resolved icon rather than the deferred wrapper.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.ui.DeferredIcon
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import javax.swing.Icon

class DeferredIconConverter : ProtocolIconConverter<DeferredIcon, IconModel> {
    override fun createModel(icon: DeferredIcon, registry: ProtocolIconModelRegistry): IconModel? {
        val base = icon.evaluate()

        return registry.createModel(base)
    }

    /**
     * Returning null means this converter never rebuilds a deferred icon from a model.
     */
    override fun createIcon(model: IconModel, registry: ProtocolIconRegistry): Icon? = null
}
