/*
 * Stands for an edit-property binding whose type was not recognized, and keeps its id and bytes.
 * Its marshaller can only write, and reading through it always throws NotImplementedError.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdEditPropertyBinding_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdEditPropertyBinding(), IUnknownInstance
{
    companion object : IMarshaller<RdEditPropertyBinding_Unknown> {
        override val _type: KClass<RdEditPropertyBinding_Unknown> = RdEditPropertyBinding_Unknown::class
        override val id: RdId get() = RdId(6021146819529346956)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyBinding_Unknown = throw NotImplementedError("Unknown instances should not be read via serializer")
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyBinding_Unknown)  {
            // The stored bytes go out as they are, with no length or id added here, so
            // unknownBytes must already hold the whole payload.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdEditPropertyBinding_Unknown
        
        // Any two instances compare equal whatever their id or bytes, and hashCode returning 0
        // keeps hashing consistent with that.
        return true
    }
    override fun hashCode(): Int  {
        return 0
    }
    override fun print(printer: PrettyPrinter) {
        // Neither field is printed.
        printer.println("RdEditPropertyBinding_Unknown (")
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
