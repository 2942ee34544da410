/*
 * Holds an optional error string and marshals it through rd's nullable helpers. write hands the
 * error to writeNullable, which writes the string only when it is non-null. read reverses this
 * with readNullable around readString and yields null when no string was written. print emits the
 * error field, null included, inside an indented block.
 */
package com.jetbrains.rider.model.dialog

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class EditTextRequestValidationResponse (
    val error: String?
) : IPrintable {
    
    companion object : IMarshaller<EditTextRequestValidationResponse> {
        override val _type: KClass<EditTextRequestValidationResponse> = EditTextRequestValidationResponse::class
        override val id: RdId get() = RdId(4723964758668139615L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EditTextRequestValidationResponse  {
            val error = buffer.readNullable { buffer.readString() }
            return EditTextRequestValidationResponse(error)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EditTextRequestValidationResponse)  {
            // The lambda runs only for a non-null error, so it needs no null check of its own.
            buffer.writeNullable(value.error) { buffer.writeString(it) }
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("EditTextRequestValidationResponse (")
        printer.indent {
            print("error = "); error.print(printer); println()
        }
        printer.print(")")
    }
}
