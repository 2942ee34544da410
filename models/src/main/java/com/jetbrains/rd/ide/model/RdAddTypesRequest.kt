/*
 * Carries a request naming a type by a string together with a list of integer project model
 * element ids. Its companion marshaller writes the string and then the list, and read consumes
 * them in the same order to rebuild the instance. equals, hashCode and print all work over those
 * two fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdAddTypesRequest (
    val fqn: String,
    val projectModelElementIds: List<Int>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdAddTypesRequest> {
        override val _type: KClass<RdAddTypesRequest> = RdAddTypesRequest::class
        /**
         * Fixed type id used to match this marshaller on both sides of the connection.
         */
        override val id: RdId get() = RdId(277171021473223346L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddTypesRequest  {
            // Read order mirrors write: string first, then the int list.
            val fqn = buffer.readString()
            val projectModelElementIds = buffer.readList { buffer.readInt() }
            return RdAddTypesRequest(fqn, projectModelElementIds)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddTypesRequest)  {
            buffer.writeString(value.fqn)
            // Each id is written as an Int in list order; readList above rebuilds them in the same
            // order.
            buffer.writeList(value.projectModelElementIds) { v -> buffer.writeInt(v) }
        }
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdAddTypesRequest
        
        if (fqn != other.fqn) return false
        // Order matters: ids [1, 2] and [2, 1] make unequal requests.
        if (projectModelElementIds != other.projectModelElementIds) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var result = 0
        // Worked example: fqn "A" hashes to 65 and ids [1] hash to 31*1+1 = 32, so the result is
        // 65*31+32 = 2047.
        result = result*31 + fqn.hashCode()
        result = result*31 + projectModelElementIds.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdAddTypesRequest (")
        printer.indent {
            print("fqn = "); fqn.print(printer); println()
            print("projectModelElementIds = "); projectModelElementIds.print(printer); println()
        }
        printer.print(")")
    }
}
