/*
 * Holds an RdNonConflictingPatchItemId whose concrete type was not recognised, keeping its RdId
 * and its raw payload bytes. Its marshaller cannot read: read throws, so instances come only from
 * the constructor. Writing emits the stored bytes alone, without unknownId. Equality and hashing
 * ignore both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdNonConflictingPatchItemId_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdNonConflictingPatchItemId(), IUnknownInstance
{
    companion object : IMarshaller<RdNonConflictingPatchItemId_Unknown> {
        override val _type: KClass<RdNonConflictingPatchItemId_Unknown> = RdNonConflictingPatchItemId_Unknown::class
        override val id: RdId get()= RdId(7949980734649914105L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) : RdNonConflictingPatchItemId_Unknown  {
            // Throws NotImplementedError on every call, so no deserialization path may dispatch
            // through this marshaller.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNonConflictingPatchItemId_Unknown)  {
            // unknown instances are written back as the raw bytes they were received with
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the exact runtime class counts as equal, so instances of sibling
        // RdNonConflictingPatchItemId subtypes never match.
        if (other?.javaClass != javaClass) return false
        other as RdNonConflictingPatchItemId_Unknown
        // Any two instances of this class are equal whatever their unknownId or unknownBytes.
        return true
    }
    
    // A constant 0 keeps hashCode consistent with equals, which treats every instance as equal.
    override fun hashCode() : Int = 0
    
    override fun print(printer : PrettyPrinter) {
        // Neither unknownId nor unknownBytes is printed, so the output is just the class name and
        // empty parentheses.
        printer.println("RdNonConflictingPatchItemId_Unknown (")
        printer.print(")")
    }
    
    override fun toString() : String {
        // A singleLine printer makes toString return a one-line form of the print output.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
