/*
 * Wraps a single integer project id as a printable request value. The marshaller writes the id as
 * one Int and reads it back the same way, with no RdId or other header, and equals, hashCode and
 * print all work off that one field.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdNuGetUpdateAllRequest (
    val projectId: Int
) : IPrintable {
    companion object : IMarshaller<RdNuGetUpdateAllRequest> {
        override val _type: KClass<RdNuGetUpdateAllRequest> = RdNuGetUpdateAllRequest::class
        
        override val id: RdId get() = RdId(7051456969668895969L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetUpdateAllRequest {
            // The whole payload is this one Int, so read and write stay in step only while fields
            // are added to both at once.
            val projectId = buffer.readInt()
            return RdNuGetUpdateAllRequest(projectId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetUpdateAllRequest) {
            buffer.writeInt(value.projectId)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdNuGetUpdateAllRequest
        
        if (projectId != other.projectId) return false
        
        return true
    }
    override fun hashCode(): Int {
        var result = 0
        // Int.hashCode returns the value itself, so projectId 5 gives 0*31+5 = 5.
        result = result * 31 + projectId.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdNuGetUpdateAllRequest (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
}
