/*
 * Reports the outcome of adding an item: its location, the id it was given if any, and a success
 * flag. The companion marshaller stores the fields in declaration order. The optional id is
 * written as a presence flag plus an int, and read decodes the fields in the same order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdAddItemDataResult (
    val itemLocation: String,
    val itemId: Int?,
    val success: Boolean
) : IPrintable {
    
    companion object : IMarshaller<RdAddItemDataResult> {
        override val _type: KClass<RdAddItemDataResult> = RdAddItemDataResult::class
        override val id get() = RdId(-6444137246024041546)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddItemDataResult {
            val itemLocation = buffer.readString()
            // A missing id is read as a false flag and becomes null; an id of 42 is a true flag
            // followed by the int 42.
            val itemId = if (buffer.readBoolean()) buffer.readInt() else null
            val success = buffer.readBool()
            return RdAddItemDataResult(itemLocation, itemId, success)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddItemDataResult) {
            buffer.writeString(value.itemLocation)
            buffer.writeNullable(value.itemId) { buffer.writeInt(it) }
            buffer.writeBool(value.success)
        }
        
        
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdAddItemDataResult (")
        printer.indent {
            print("itemLocation = "); itemLocation.print(printer); println()
            // The nullable itemId goes through the same print helper as the other fields, so a
            // missing id still gets its own line instead of being skipped.
            print("itemId = "); itemId.print(printer); println()
            print("success = "); success.print(printer); println()
        }
        printer.print(")")
    }
}
