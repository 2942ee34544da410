/*
 * Describes one reference item as an rd value with two optional text fields and an enum kind. The
 * companion marshaller writes the fields in declaration order, and read takes them back in that
 * order to build a new immutable item. print lists all six fields as an indented block, nulls
 * included.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdAddReferenceItem (
    val id: Int,
    val groupId: Int,
    val presentation: String,
    val error: String?,
    val path: String?,
    val type: RdAddReferenceItemType
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdAddReferenceItem> {
        override val _type: KClass<RdAddReferenceItem> = RdAddReferenceItem::class
        override val id: RdId get() = RdId(6500609954714665378)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddReferenceItem {
            val id = buffer.readInt()
            val groupId = buffer.readInt()
            val presentation = buffer.readString()
            // error and path each pass through the nullable wrapper, so null comes back as null
            // rather than as a string; write must wrap them the same way or the stream shifts.
            val error = buffer.readNullable { buffer.readString() }
            val path = buffer.readNullable { buffer.readString() }
            // rejects ordinals outside the enum's range with IllegalArgumentException
            val type = buffer.readEnum<RdAddReferenceItemType>()
            return RdAddReferenceItem(id, groupId, presentation, error, path, type)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddReferenceItem)  {
            buffer.writeInt(value.id)
            buffer.writeInt(value.groupId)
            buffer.writeString(value.presentation)
            buffer.writeNullable(value.error) { v -> buffer.writeString(v) }
            buffer.writeNullable(value.path) { v -> buffer.writeString(v) }
            // The enum goes out as its ordinal, so the declared order of RdAddReferenceItemType
            // constants is part of the format: reordering the constants changes which value
            // readEnum produces. For example, ordinal 1 always reads back as whichever constant is
            // declared second.
            buffer.writeInt(value.type.ordinal)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAddReferenceItem (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("groupId = "); groupId.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
            print("error = "); error.print(printer); println()
            print("path = "); path.print(printer); println()
            print("type = "); type.print(printer); println()
        }
        printer.print(")")
    }
}
