/*
 * Defines an immutable set of block inlay constraints that extends the base inlay constraints
 * (priority and whether the inlay relates to the preceding text) with two flags: whether to show
 * above and whether to show when folded. The companion object is the wire marshaller. It writes
 * the two inherited fields first and the two own fields after, and reads them back in that same
 * order. Equality, hashing and printing all cover the same four fields, so two instances with
 * matching values behave as one value.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/*final*/ class BlockConstrainsModel (
    val showAbove: Boolean,
    val showWhenFolded: Boolean,
    priority: Int,
    relatesToPrecedingText: Boolean
) : InlayConstraintsModel (
    priority,
    relatesToPrecedingText
)  {
    //companion
    
    companion object : IMarshaller<BlockConstrainsModel> {
        override val _type: KClass<BlockConstrainsModel> = BlockConstrainsModel::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(4248764310165803795L)
        
        /**
         * Fields must be read in exactly the order write emits them, base fields first. The
         * constructor takes its own flags first, so the values are reordered when the instance is
         * built.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BlockConstrainsModel {
            val priority = buffer.readInt()
            val relatesToPrecedingText = buffer.readBool()
            val showAbove = buffer.readBool()
            val showWhenFolded = buffer.readBool()
            return BlockConstrainsModel(showAbove, showWhenFolded, priority, relatesToPrecedingText)
        }
        
        /**
         * The order here is the wire format. Swapping any two writes would make read assign the
         * values to the wrong fields without any error.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BlockConstrainsModel)  {
            buffer.writeInt(value.priority)
            buffer.writeBool(value.relatesToPrecedingText)
            buffer.writeBool(value.showAbove)
            buffer.writeBool(value.showWhenFolded)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact class is compared, so a subclass instance holding the same four values is not
        // equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as BlockConstrainsModel
        
        if (showAbove != other.showAbove) return false
        if (showWhenFolded != other.showWhenFolded) return false
        if (priority != other.priority) return false
        if (relatesToPrecedingText != other.relatesToPrecedingText) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Fields are mixed with the usual multiply-by-31 scheme, over the same fields that equals
        // compares, so equal instances always hash alike.
        var __r = 0
        __r = __r*31 + showAbove.hashCode()
        __r = __r*31 + showWhenFolded.hashCode()
        __r = __r*31 + priority.hashCode()
        __r = __r*31 + relatesToPrecedingText.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BlockConstrainsModel (")
        printer.indent {
            print("showAbove = "); showAbove.print(printer); println()
            print("showWhenFolded = "); showWhenFolded.print(printer); println()
            print("priority = "); priority.print(printer); println()
            print("relatesToPrecedingText = "); relatesToPrecedingText.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * toString reuses print with a single-line printer, so text output and pretty printing cannot
     * drift apart.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
