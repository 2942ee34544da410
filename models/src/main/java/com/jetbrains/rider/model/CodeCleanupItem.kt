/*
 * Describes one cleanup target: a project model node id and the text ranges within it, sent as an
 * int followed by an array of RdTextRange. The companion marshaller writes and reads these two
 * fields in the same order. equals and hashCode compare the ranges array by its contents rather
 * than by reference.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CodeCleanupItem (
    val projectModelNodeId: Int,
    val ranges: Array<RdTextRange>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CodeCleanupItem> {
        override val _type: KClass<CodeCleanupItem> = CodeCleanupItem::class
        override val id: RdId get() = RdId(-6402537427164367081)
        
        /**
         * The int goes first and the ranges follow, and read mirrors this order. Changing one side
         * alone would misread every byte that comes after.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeCleanupItem)  {
            buffer.writeInt(value.projectModelNodeId)
            buffer.writeArray(value.ranges) { RdTextRange.write(ctx, buffer, it) }
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeCleanupItem  {
            val projectModelNodeId = buffer.readInt()
            val ranges = buffer.readArray { RdTextRange.read(ctx, buffer) }
            return CodeCleanupItem(projectModelNodeId, ranges)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as CodeCleanupItem
        
        if (this.projectModelNodeId != other.projectModelNodeId) return false
        if (!(this.ranges contentDeepEquals other.ranges)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Worked case: node id 5 with an empty ranges array gives 0*31 + 5 = 5, then 5*31 + 1 =
        // 156, because the deep hash of an empty array is 1.
        var __r = 0
        __r = __r*31 + projectModelNodeId.hashCode()
        __r = __r*31 + ranges.contentDeepHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The header prints on its own line and each field on its own indented line. The closing
        // parenthesis is printed without a trailing newline.
        printer.println("CodeCleanupItem (")
        run {
            printer.indent {
                print("projectModelNodeId = "); projectModelNodeId.print(printer); println()
                print("ranges = "); ranges.print(printer); println()
            }
        }
        printer.print(")")
    }
}
