/*
 * Represents options page content whose concrete type was not recognized when it was read. It
 * keeps the unknownId and the bytes that were not understood, so that write can emit the id, the
 * reset signal and then those bytes, reproducing the layout that readUnknownInstance consumed.
 * These instances are built by that method or by the secondary constructor; read always throws.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class OptionsPageContentBase_Unknown (
    _reset: RdSignal<Unit>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : OptionsPageContentBase(_reset), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<OptionsPageContentBase_Unknown> {
        override val _type: KClass<OptionsPageContentBase_Unknown> = OptionsPageContentBase_Unknown::class
        @Suppress("UNUSED_VARIABLE")
        override val id: RdId get() = RdId(-7682823390567777989)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OptionsPageContentBase_Unknown  {
            // Unknown instances are built only by OptionsPageContentBase.readUnknownInstance,
            // which knows the object size; without that size this marshaller could not tell where
            // the raw tail ends.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OptionsPageContentBase_Unknown)  {
            // The layout mirrors readUnknownInstance: the id, then reset, then the raw tail, so
            // the object can be passed on byte for byte.
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reset)
            
            // unknowns
            
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    //secondary constructor
    constructor(
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        RdSignal<Unit>(FrameworkMarshallers.Void),
        unknownId,
        unknownBytes
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Only reset is printed; unknownId and unknownBytes are not shown.
        printer.println("OptionsPageContentBase_Unknown (")
        printer.indent {
            print("reset = "); _reset.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): OptionsPageContentBase_Unknown   {
        // The clone shares the same unknownId and the same unknownBytes array; only reset goes
        // through deepClonePolymorphic.
        return OptionsPageContentBase_Unknown(
            _reset.deepClonePolymorphic(), unknownId, unknownBytes
        )
    }
}
