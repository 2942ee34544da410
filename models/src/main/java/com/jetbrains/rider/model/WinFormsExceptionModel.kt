/*
 * Holds three strings that describe a WinForms exception, and moves them to and from an rd buffer
 * through its companion marshaller, which also supplies the type and id for this model. read and
 * write handle the fields in one fixed order: title, message, then fullInfo. Any added or
 * reordered field must change both methods together. print gives an indented multi-line view.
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

data class WinFormsExceptionModel (
    val title: String,
    val message: String,
    val fullInfo: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<WinFormsExceptionModel> {
        override val _type: KClass<WinFormsExceptionModel> = WinFormsExceptionModel::class
        /**
         * The getter builds a new RdId on each access, but always from the same constant, so every
         * call yields an equal id.
         */
        override val id: RdId get() = RdId(-6682886763152060256)
        
        /**
         * Strings are read in exactly the order write emits them. If one side changes order, every
         * field after it lands in the wrong property.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WinFormsExceptionModel {
            val title = buffer.readString()
            val message = buffer.readString()
            val fullInfo = buffer.readString()
            return WinFormsExceptionModel(title, message, fullInfo)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WinFormsExceptionModel)  {
            buffer.writeString(value.title)
            buffer.writeString(value.message)
            buffer.writeString(value.fullInfo)
        }
        
        
    }
    //method
    override fun print(printer: PrettyPrinter) {
        // The output is the type name and an open parenthesis, then one indented line per field,
        // then a closing parenthesis.
        printer.println("WinFormsExceptionModel (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("message = "); message.print(printer); println()
            print("fullInfo = "); fullInfo.print(printer); println()
        }
        printer.print(")")
    }
}
