/*
 * Describes a text-editing request as four strings and converts it to and from an rd protocol
 * buffer through its companion marshaller. write emits id, title, label and initialValue in that
 * order, and read consumes them in the same order, so both methods must change together or the
 * fields shift when decoded. print renders the same fields as an indented block.
 */
package com.jetbrains.rider.model.dialog

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class EditTextRequest (
    val id: String,
    val title: String,
    val label: String,
    val initialValue: String
) : IPrintable {
    
    companion object : IMarshaller<EditTextRequest> {
        override val _type: KClass<EditTextRequest> = EditTextRequest::class
        /**
         * The getter builds a new RdId from the same constant on each access; this type id is
         * separate from the String id field.
         */
        override val id: RdId get() = RdId(7293677182268647333L)
        
        /**
         * The local vals shadow the companion's RdId id, so the constructor receives the decoded
         * strings.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EditTextRequest  {
            val id = buffer.readString()
            val title = buffer.readString()
            val label = buffer.readString()
            val initialValue = buffer.readString()
            return EditTextRequest(id, title, label, initialValue)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EditTextRequest)  {
            buffer.writeString(value.id)
            buffer.writeString(value.title)
            buffer.writeString(value.label)
            buffer.writeString(value.initialValue)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("EditTextRequest (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("title = "); title.print(printer); println()
            print("label = "); label.print(printer); println()
            print("initialValue = "); initialValue.print(printer); println()
        }
        printer.print(")")
    }
}
