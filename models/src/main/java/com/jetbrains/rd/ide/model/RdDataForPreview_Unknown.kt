/*
 * Carries a preview value of unrecognized type as its id and raw bytes, so it can be passed on and
 * rewritten without loss. RdDataForPreview.readUnknownInstance creates instances; the marshaller's
 * read refuses to run, while write outputs just the kept bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.NotImplementedError
import kotlin.reflect.KClass

class RdDataForPreview_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdDataForPreview(), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<RdDataForPreview_Unknown> {
        override val _type: KClass<RdDataForPreview_Unknown> = RdDataForPreview_Unknown::class
        override val id: RdId get() = RdId(6910053644052283385L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDataForPreview_Unknown  {
            // Always throws; only readUnknownInstance knows how many bytes belong to the object.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDataForPreview_Unknown)  {
            // Writes the captured bytes unchanged, adding neither id nor length here.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        // Every instance of this exact class equals every other, regardless of unknownId or bytes.
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        
        other as RdDataForPreview_Unknown
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Returning 0 for all instances matches equals, which finds all instances equal.
        return 0
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // The printed form names the class only and leaves out the id and bytes.
        printer.println("RdDataForPreview_Unknown (")
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
