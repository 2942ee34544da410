/*
 * Serves as the abstract base for button actions, each of which owns a click signal that init
 * registers as a bindable child. The companion only rebuilds subtypes this side does not
 * recognise: it reads the id and the click signal, then stores the remaining bytes in a
 * BeButtonAction_Unknown.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal

abstract class BeButtonAction(
    protected val _click: RdSignal<Unit>
) : RdBindableBase() {
    
    companion object : IAbstractDeclaration<BeButtonAction> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeButtonAction {
            val position = buffer.position
            val _id= RdId.read(buffer)
            val click = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // the rest of the unknown subtype's data is kept as raw bytes
            val unknownBytes = ByteArray(position + size - buffer.position).also{ buffer.readByteArrayRaw(it) }
            val __result = BeButtonAction_Unknown(click, unknownId, unknownBytes)
            return __result.withId(_id) as BeButtonAction
        }
    }
    
    /**
     * The signal is exposed only as ISignal, so callers outside subclasses cannot reach the
     * RdSignal type itself.
     */
    val click: ISignal<Unit> get() = _click
    
    init {
        bindableChildren.add("click" to _click)
    }
}
