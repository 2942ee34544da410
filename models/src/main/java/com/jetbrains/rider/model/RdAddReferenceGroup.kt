/*
 * Describes one reference group (numeric id, display name, priority) as an rd value: the companion
 * marshaller writes the three fields in a fixed order and reads them back in that order, and print
 * renders them as an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdAddReferenceGroup (
    val id: Int,
    val presentationName: String,
    val priority: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdAddReferenceGroup> {
        override val _type: KClass<RdAddReferenceGroup> = RdAddReferenceGroup::class
        /**
         * This RdId identifies the marshalled type and is unrelated to the Int id property; the
         * getter builds a new RdId on each access.
         */
        override val id: RdId get() = RdId(-1395276214652337712)
        
        /**
         * Fields are untagged, so the read order must match write exactly; swapping the two Ints
         * would silently exchange id and priority.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddReferenceGroup {
            val id = buffer.readInt()
            val presentationName = buffer.readString()
            val priority = buffer.readInt()
            return RdAddReferenceGroup(id, presentationName, priority)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddReferenceGroup)  {
            buffer.writeInt(value.id)
            buffer.writeString(value.presentationName)
            buffer.writeInt(value.priority)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAddReferenceGroup (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("presentationName = "); presentationName.print(printer); println()
            print("priority = "); priority.print(printer); println()
        }
        printer.print(")")
    }
}
