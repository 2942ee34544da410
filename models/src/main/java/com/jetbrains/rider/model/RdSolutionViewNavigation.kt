/*
 * Carries a navigation target made of a file path and an integer project-model element id, both
 * non-null. The companion marshaller writes the string and then the int with no presence flags,
 * and reads them back in that order. equals and hashCode combine the two fields in the same order,
 * and print renders them as an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdSolutionViewNavigation (
    val filePath: String,
    val projectModelElementId: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdSolutionViewNavigation> {
        override val _type: KClass<RdSolutionViewNavigation> = RdSolutionViewNavigation::class
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(5819054440020339831L)
        
        override fun read(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: AbstractBuffer): RdSolutionViewNavigation  {
            // There is no null flag here, unlike nullable fields elsewhere, so filePath must be
            // non-null when written. The int is read only after the whole string.
            val filePath  = buffer.readString()
            val projectModelElementId  = buffer.readInt()
            return RdSolutionViewNavigation(filePath, projectModelElementId)
        }
        
        override fun write(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: AbstractBuffer, value: RdSolutionViewNavigation)  {
            buffer.writeString(value.filePath)
            buffer.writeInt(value.projectModelElementId)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as RdSolutionViewNavigation
        
        if (filePath != other.filePath) return false
        // Element ids are compared by value alongside the path, so the same file with a different
        // element id is a different target.
        if (projectModelElementId != other.projectModelElementId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // For example, filePath "a" (hashCode 97) with element id 5 gives 97*31 + 5 = 3012,
        // because an Int hashes to its own value.
        __r = __r*31 + filePath.hashCode()
        __r = __r*31 + projectModelElementId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdSolutionViewNavigation (")
        printer.indent {
            print("filePath = "); filePath.print(printer); println()
            print("projectModelElementId = "); projectModelElementId.print(printer); println()
        }
        printer.print(")")
    }
}
