/*
 * Describes an item to add: its location, the numeric id of its parent, an optional
 * RdCommandRelativeTo placement and whether content is included. The companion marshaller writes
 * and reads these four fields in a fixed order. The nullable placement is stored as a presence
 * flag, followed only when the flag is true by a polymorphic value whose concrete type is resolved
 * through the serializers in ctx.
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

data class RdAddItemData (
    val itemLocation: String,
    val parentId: Int,
    val relativeTo: RdCommandRelativeTo?,
    val includeContent: Boolean
) : IPrintable {
    
    companion object : IMarshaller<RdAddItemData> {
        override val _type: KClass<RdAddItemData> = RdAddItemData::class
        override val id get() = RdId(-3836995321480473031)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddItemData {
            val itemLocation = buffer.readString()
            val parentId = buffer.readInt()
            // A false flag yields null and reads no further bytes for this field. A true flag
            // hands off to the polymorphic reader, so the concrete subtype is restored rather than
            // only the base type.
            val relativeTo = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, RdCommandRelativeTo) as RdCommandRelativeTo else null
            val includeContent = buffer.readBool()
            return RdAddItemData(itemLocation, parentId, relativeTo, includeContent)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddItemData) {
            buffer.writeString(value.itemLocation)
            buffer.writeInt(value.parentId)
            // This must produce the flag that read checks; for a null relativeTo, includeContent
            // is expected straight after that flag.
            buffer.writeNullable(value.relativeTo) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeBool(value.includeContent)
        }
        
        
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdAddItemData (")
        printer.indent {
            print("itemLocation = "); itemLocation.print(printer); println()
            print("parentId = "); parentId.print(printer); println()
            print("relativeTo = "); relativeTo.print(printer); println()
            print("includeContent = "); includeContent.print(printer); println()
        }
        printer.print(")")
    }
}
