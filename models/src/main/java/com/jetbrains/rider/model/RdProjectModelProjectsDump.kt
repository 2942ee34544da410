/*
 * Carries a list of integer project ids as one kind of RdProjectModelDump and supplies the
 * marshaller that moves it across an rd protocol buffer. The companion's write emits the list
 * through writeList with one int per element, and read rebuilds it with readList in the same
 * order, so the two must change together. Equality, hashing and printing depend only on
 * projectIds.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProjectModelProjectsDump (
    val projectIds: List<Int>
) : RdProjectModelDump() {
    
    companion object : IMarshaller<RdProjectModelProjectsDump> {
        override val _type: KClass<RdProjectModelProjectsDump> = RdProjectModelProjectsDump::class
        override val id: RdId get() = RdId(-658061029353237501)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectModelProjectsDump  {
            // Element order is kept, so [3, 1] is read back as [3, 1].
            val projectIds = buffer.readList { buffer.readInt() }
            return RdProjectModelProjectsDump(projectIds)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectModelProjectsDump)  {
            buffer.writeList(value.projectIds) { v -> buffer.writeInt(v) }
        }
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact class check means another RdProjectModelDump subclass never compares equal,
        // even with matching content.
        if (other == null || other::class != this::class) return false
        
        other as RdProjectModelProjectsDump
        
        if (projectIds != other.projectIds) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Because __r starts at 0, the result is just projectIds.hashCode(), which for an empty
        // list is 1.
        __r = __r*31 + projectIds.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectModelProjectsDump (")
        run {
            printer.indent {
                run {
                    print("projectIds = ")
                    projectIds.print(printer)
                    println()
                }
            }
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
