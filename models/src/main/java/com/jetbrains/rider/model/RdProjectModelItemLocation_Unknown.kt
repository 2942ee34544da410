/*
 * Holds a location whose subtype is not known locally, as its id and raw body bytes, so it can
 * pass through and be written back unchanged. Values come from
 * RdProjectModelItemLocation.readUnknownInstance. read here throws, and write copies unknownBytes
 * back out as they are.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdProjectModelItemLocation_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdProjectModelItemLocation(), IUnknownInstance {
    
    companion object : IMarshaller<RdProjectModelItemLocation_Unknown> {
        override val _type: KClass<RdProjectModelItemLocation_Unknown> = RdProjectModelItemLocation_Unknown::class
        override val id: RdId get() = RdId(-7364040571287808952)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectModelItemLocation_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectModelItemLocation_Unknown)  {
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    /**
     * No field is compared after the class check, so any two instances of this class are equal.
     * hashCode returns 0 for each, which keeps it consistent with that.
     */
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdProjectModelItemLocation_Unknown
        
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        // Neither the id nor the bytes are printed, so the output is only the class name and
        // parentheses.
        printer.println("RdProjectModelItemLocation_Unknown (")
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
