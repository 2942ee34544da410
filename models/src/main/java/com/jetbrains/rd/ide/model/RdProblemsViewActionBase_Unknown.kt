/*
 * Holds a value of the action family whose type id was not recognized, keeping that id and the raw
 * bytes so the value can still be carried along. Instances come from readUnknownInstance. The
 * marshaller's read refuses to decode them, and write emits the stored bytes back verbatim.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdProblemsViewActionBase_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdProblemsViewActionBase(), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<RdProblemsViewActionBase_Unknown> {
        override val _type: KClass<RdProblemsViewActionBase_Unknown> = RdProblemsViewActionBase_Unknown::class
        override val id: RdId get() = RdId(3427057188769146736)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProblemsViewActionBase_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProblemsViewActionBase_Unknown)  {
            // Only the payload bytes are written here. unknownId stays on the instance and is not
            // emitted by this method.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        // Equality looks only at the runtime class, so unknownId and unknownBytes take no part in
        // it. hashCode is consistent with this, since it returns 0 for every instance.
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as RdProblemsViewActionBase_Unknown
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdProblemsViewActionBase_Unknown (")
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
