/*
 * Progress model whose only member is a cancel signal carrying no payload. Read takes the entity
 * id and then the signal, in the same order that write puts them out. The init block runs for both
 * constructors. It makes the signal async and registers it as a bindable child named "cancel", so
 * it is bound along with this object. Callers reach the signal through the read-only cancel view,
 * and deepClone builds a new instance around a cloned signal.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class CancelableProgress private constructor(
    private val _cancel: RdSignal<Unit>
) : AbstractProgress()
 {
    companion object : IMarshaller<CancelableProgress> {
        override val _type: KClass<CancelableProgress> = CancelableProgress::class
        override val id: RdId get() = RdId(-1143060573521049964)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CancelableProgress  {
            // The id must be read before the signal, mirroring write, or the signal would be read
            // from the wrong bytes.
            val id = RdId.read(buffer)
            val _cancel = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val res = CancelableProgress(_cancel)
            // Restores the id read above on the new instance.
            res.withId(id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CancelableProgress)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._cancel)
        }
    }
    
    init {
        // Marks the signal async, in line with the IAsyncSignal type that cancel exposes.
        _cancel.async = true
        bindableChildren.add("cancel" to _cancel)
    }
    
    constructor() : this(
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    val cancel: IAsyncSignal<Unit> get() = _cancel
    
    override fun print(printer: PrettyPrinter) {
        printer.println("CancelableProgress (")
        printer.indent {
            print("cancel = "); _cancel.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun deepClone(): CancelableProgress   {
        return CancelableProgress(
            _cancel.deepClonePolymorphic()
        )
    }
}
