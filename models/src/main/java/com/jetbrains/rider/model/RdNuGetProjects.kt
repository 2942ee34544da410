/*
 * Carries a list of integer project ids across the rd protocol as a printable value. The companion
 * marshaller writes the list with writeList, and read rebuilds it with readList in the same
 * element order, so a round trip gives an equal instance. equals and hashCode look only at that
 * list.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdNuGetProjects (
    val projectIds: List<Int>
) : IPrintable {
    
    companion object : IMarshaller<RdNuGetProjects> {
        override val _type: KClass<RdNuGetProjects> = RdNuGetProjects::class
        /**
         * The getter builds a fresh RdId from the same constant on every access rather than
         * caching one instance.
         */
        override val id: RdId get() = RdId(-5801902461034180604L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetProjects  {
            // The element count and order come from what write emitted, so the ints are read back
            // exactly as they were listed.
            val projectIds = buffer.readList { buffer.readInt() }
            return RdNuGetProjects(projectIds)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetProjects)  {
            buffer.writeList(value.projectIds) { v -> buffer.writeInt(v) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdNuGetProjects
        
        if (projectIds != other.projectIds) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var result = 0
        // Starting from 0, the single step yields exactly projectIds.hashCode(), so instances
        // whose lists pass equals also hash alike.
        result = result * 31 + projectIds.hashCode()
        return result
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetProjects (")
        printer.indent {
            print("projectIds = "); projectIds.print(printer); println()
        }
        printer.print(")")
    }
}
