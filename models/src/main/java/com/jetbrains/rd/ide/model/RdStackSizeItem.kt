/*
 * Carries the undo and redo stack sizes for an optional file as a patch item, compared and hashed
 * by value. The companion writes the nullable file id polymorphically, followed by the two counts
 * as ints, and read consumes them in the same order. No RdId is written, so an item's identity
 * lies only in its fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdStackSizeItem (
    val fileId: RdFileId?,
    val undoSize: Int,
    val redoSize: Int
) : RdPatchItem() {
    //companion
    
    companion object : IMarshaller<RdStackSizeItem> {
        override val _type: KClass<RdStackSizeItem> = RdStackSizeItem::class
        override val id: RdId = RdId(-1867747163930200137)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdStackSizeItem  {
            // The readNullable and writeNullable pair handles a null fileId, and a present one is
            // decoded by its runtime subtype through the polymorphic serializers.
            val fileId = buffer.readNullable { ctx.serializers.readPolymorphic<RdFileId>(ctx, buffer, RdFileId) }
            val undoSize = buffer.readInt()
            val redoSize = buffer.readInt()
            return RdStackSizeItem(fileId, undoSize, redoSize)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdStackSizeItem)  {
            buffer.writeNullable(value.fileId) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeInt(value.undoSize)
            buffer.writeInt(value.redoSize)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass exactly means an instance of any subclass never equals one of this
        // class, even when the fields match.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdStackSizeItem
        
        if (fileId != other.fileId) return false
        if (undoSize != other.undoSize) return false
        if (redoSize != other.redoSize) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Example: with fileId null, undoSize 2 and redoSize 3, the hash goes 0, then 0*31+2 = 2,
        // then 2*31+3 = 65.
        __r = __r*31 + if (fileId != null) fileId.hashCode() else 0
        __r = __r*31 + undoSize.hashCode()
        __r = __r*31 + redoSize.hashCode()
        return __r
    }
    //pretty print
    override fun toString() : String{
        // toString renders a single line through the same print method that produces the multiline
        // form.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdStackSizeItem (")
        printer.indent {
            print("fileId = "); fileId.print(printer); println()
            print("undoSize = "); undoSize.print(printer); println()
            print("redoSize = "); redoSize.print(printer); println()
        }
        printer.print(")")
    }
}
