package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.util.reactive.ISignal

/**
 * Base class for widget models; instances of subtypes not known on this side are read as [WidgetModel_Unknown].
 */
abstract class WidgetModel (
    val anchor: String?,
    protected val _updated: RdSignal<Unit>
) : RdBindableBase() {
    
    companion object : IAbstractDeclaration<WidgetModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): WidgetModel  {
            // The start position is recorded before the id so the remaining length can be measured
            // against the declared object size.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val anchor = buffer.readNullable { buffer.readString() }
            // Base fields are read in the same order as the subtype writer emits them: id,
            // nullable anchor, then the signal.
            val _updated = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // the remaining bytes of this object belong to the unknown subtype and are kept raw
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return WidgetModel_Unknown(anchor, _updated, unknownId, unknownBytes).withId(_id)
        }
    }
    
    val updated: ISignal<Unit> get() = _updated
    
    init {
        // Registering the signal as a bindable child lets it bind and unbind together with the
        // model.
        bindableChildren.add("updated" to _updated)
    }
}
