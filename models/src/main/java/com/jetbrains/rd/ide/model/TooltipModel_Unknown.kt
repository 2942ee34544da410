/*
 * Represents a tooltip model whose type id was not recognized, keeping that id and its undecoded
 * payload bytes. Instances come from TooltipModel.readUnknownInstance rather than from this
 * marshaller. Writing sends the stored bytes back out unchanged.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class TooltipModel_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : TooltipModel(), IUnknownInstance
{
    
    companion object : IMarshaller<TooltipModel_Unknown> {
        override val _type: KClass<TooltipModel_Unknown> = TooltipModel_Unknown::class
        override val id: RdId get() = RdId(7454918785846924932)
        
        /**
         * Always throws, because the payload of an unknown type cannot be decoded here.
         */
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TooltipModel_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        /**
         * Writes only the raw stored bytes, adding no id or length of its own.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TooltipModel_Unknown)  {
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    // Unknown instances compare equal by class only
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as TooltipModel_Unknown
        
        return true
    }
    // Every instance of this class equals every other, so all must share one hash code, and 0
    // keeps that rule.
    override fun hashCode(): Int  {
        return 0
    }
    // Prints only the type name and empty parentheses, leaving out the id and bytes.
    override fun print(printer: PrettyPrinter)  {
        printer.println("TooltipModel_Unknown (")
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
