/*
 * Carries a request id and a candidate value to be validated, serialized by the companion
 * marshaller as two strings. read takes id first and value second to match write, so reordering
 * only one side would swap the two fields on decoding. print shows both fields indented between
 * the class name and a closing parenthesis.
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

data class EditTextRequestValidationRequest (
    val id: String,
    val value: String
) : IPrintable {
    
    companion object : IMarshaller<EditTextRequestValidationRequest> {
        override val _type: KClass<EditTextRequestValidationRequest> = EditTextRequestValidationRequest::class
        /**
         * Constant type id, rebuilt as a new RdId on every access; it is distinct from the String
         * id field.
         */
        override val id: RdId get() = RdId(-442670300486914383L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EditTextRequestValidationRequest  {
            val id = buffer.readString()
            val value = buffer.readString()
            return EditTextRequestValidationRequest(id, value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EditTextRequestValidationRequest)  {
            buffer.writeString(value.id)
            buffer.writeString(value.value)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("EditTextRequestValidationRequest (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
