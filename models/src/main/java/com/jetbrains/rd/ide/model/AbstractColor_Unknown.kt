/*
 * Holds a color value of an unrecognized subtype as its id plus raw payload bytes, so it can be
 * written back unchanged. Its marshaller only writes; these instances are built by AbstractColor's
 * unknown-instance reader instead of read().
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class AbstractColor_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : AbstractColor(), IUnknownInstance {
    
    
    companion object : IMarshaller<AbstractColor_Unknown> {
        override val _type: KClass<AbstractColor_Unknown> = AbstractColor_Unknown::class
        override val id: RdId get() = RdId(7771151850095196153L)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AbstractColor_Unknown)  {
            // Emits only the preserved payload bytes; the id is not written by this method.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AbstractColor_Unknown  {
            // read receives no size for the payload, so unknown instances come from
            // readUnknownInstance and this always throws.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
    }
    
    // Unknown instances carry no comparable fields; all of the same class are equal
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        return true
    }
    
    override fun hashCode(): Int  {
        // Constant hash keeps equals consistent, since every instance of this class compares
        // equal.
        return 0
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("AbstractColor_Unknown (")
        printer.print(")")
    }
    
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
