/*
 * Serves as the abstract base for options page content, holding only the reset signal, which it
 * registers as a bindable child. When an incoming object carries a subtype id that is not
 * recognized, readUnknownInstance reads the shared prefix (id and reset) and keeps the rest of the
 * object as raw bytes inside an OptionsPageContentBase_Unknown.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal

abstract class OptionsPageContentBase (
    protected val _reset: RdSignal<Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IAbstractDeclaration<OptionsPageContentBase> {
        // Reads the known fields and keeps the rest of the object as raw bytes
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): OptionsPageContentBase  {
            // The start position is saved so the unread tail can be measured: an object that
            // starts at 100 with size 40, with the position at 120 after reset, leaves 20 raw
            // bytes.
            val objectStart = buffer.position
            val _id = RdId.read(buffer)
            val reset = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val unknown = OptionsPageContentBase_Unknown(
            reset,
            unknownId,
            ByteArray(objectStart.plus(size).minus(buffer.position)).apply { buffer.readByteArrayRaw(this) }) 
            return unknown.withId(_id)
        }
    }
    //fields
    val reset: ISignal<Unit> get() = _reset
    //initializer
    init {
        // reset is registered so that it binds together with whichever subclass instance owns it.
        bindableChildren.add("reset" to _reset)
    }
}
