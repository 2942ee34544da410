/*
 * Carries a list of integer project ids as one value. The companion marshaller writes the list
 * with `writeList`, calling `writeInt` for each element, and `read` mirrors this with `readList`
 * and `readInt`. Equality and hashing go by list contents, so two commands with the same ids in
 * the same order are equal. `print` and `toString` show the list for debugging.
 */
package com.jetbrains.rider.model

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

data class UnloadCommand (
    val projectIds: List<Int>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<UnloadCommand> {
        override val _type: KClass<UnloadCommand> = UnloadCommand::class
        override val id: RdId get() = RdId(-1184389207999532551)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): UnloadCommand  {
            // This mirrors `writeList` in `write`; the element reader must stay `readInt` while
            // the writer uses `writeInt`.
            val projectIds = buffer.readList {buffer.readInt()}
            return UnloadCommand(projectIds)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: UnloadCommand)  {
            buffer.writeList(value.projectIds) { v -> buffer.writeInt(v)}
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as UnloadCommand
        
        // List equality is element-wise and order-sensitive: [1, 2] differs from [2, 1], and [1,
        // 1] differs from [1].
        if (projectIds != other.projectIds) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The result equals `projectIds.hashCode()`, because the fold starts at 0. An empty list
        // gives 1 under the standard List hash contract.
        __r = __r*31 + projectIds.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("UnloadCommand (")
        printer.indent {
            print("projectIds = "); projectIds.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString() = "UnloadCommand(projectIds=$projectIds)"
}
