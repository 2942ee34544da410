/*
 * Stands in for a PredefinedValue subtype that this side could not identify, keeping its type id
 * and opaque payload bytes. Instances are produced only by PredefinedValue.readUnknownInstance.
 * The companion marshaller writes the stored bytes back unchanged, so an unrecognised value can be
 * passed on without being understood.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class PredefinedValue_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : PredefinedValue(), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<PredefinedValue_Unknown> {
        override val _type: KClass<PredefinedValue_Unknown> = PredefinedValue_Unknown::class
        override val id: RdId get() = RdId(5510320394819508579)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PredefinedValue_Unknown  {
            // Reading through this marshaller always throws, since the type id and byte count
            // needed to build an instance are supplied only on the abstract declaration path.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        /**
         * Only the raw payload is emitted, byte for byte as captured, with nothing added around it
         * here.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PredefinedValue_Unknown) {buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Neither unknownId nor unknownBytes is compared, so any two instances of this exact class
        // are equal once the class check passes.
        if (other?.javaClass != this.javaClass) return false
        
        other as PredefinedValue_Unknown
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // A constant hash keeps hashCode consistent with equals, which treats all instances alike.
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // No fields are printed, so every instance renders the same text.
        printer.println("PredefinedValue_Unknown (")
        printer.print(")")
    }
    //single-line pretty print
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
