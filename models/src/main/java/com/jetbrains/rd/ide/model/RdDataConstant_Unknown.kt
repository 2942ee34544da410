/*
 * Holds a value whose type id was not recognized as its id plus raw bytes, so it can be carried
 * and written back unchanged. Instances come from RdDataConstant.readUnknownInstance; this
 * marshaller's read refuses to run, and write emits only the stored bytes.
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

class RdDataConstant_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdDataConstant(), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<RdDataConstant_Unknown> {
        override val _type: KClass<RdDataConstant_Unknown> = RdDataConstant_Unknown::class
        override val id: RdId get() = RdId(-8062551491576738914L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDataConstant_Unknown  {
            // Always throws, because only readUnknownInstance is given the byte count needed to
            // capture the payload.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDataConstant_Unknown)  {
            // Emits the stored payload as-is, with no id or length added here.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        // Any two instances of this exact class compare equal, whatever their unknownId or bytes.
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        
        other as RdDataConstant_Unknown
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // A constant hash keeps hashing consistent with equals, which treats every instance as
        // equal.
        return 0
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Only the class name is printed, never the id or bytes.
        printer.println("RdDataConstant_Unknown (")
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
