/*
 * Pairs a WinFormsExceptionModel with an Int offset and marshals them by nesting. read and write
 * first hand the exception part to WinFormsExceptionModel's companion, then handle the offset
 * themselves. A change to the nested model's layout therefore also changes this model's wire
 * layout.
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

data class WinFormsParsingException (
    val exception: WinFormsExceptionModel,
    val offset: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<WinFormsParsingException> {
        override val _type: KClass<WinFormsParsingException> = WinFormsParsingException::class
        override val id: RdId get() = RdId(1993467085321032325)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WinFormsParsingException {
            // The buffer holds the nested model's three strings first and the Int offset after
            // them. Write at 79 must keep this order.
            val exception = WinFormsExceptionModel.read(ctx, buffer)
            val offset = buffer.readInt()
            return WinFormsParsingException(exception, offset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WinFormsParsingException)  {
            WinFormsExceptionModel.write(ctx, buffer, value.exception)
            buffer.writeInt(value.offset)
        }
        
        
    }
    //method
    override fun print(printer: PrettyPrinter) {
        printer.println("WinFormsParsingException (")
        printer.indent {
            // exception.print writes its own parenthesised block, so it appears one indent level
            // deeper inside this one.
            print("exception = "); exception.print(printer); println()
            print("offset = "); offset.print(printer); println()
        }
        printer.print(")")
    }
}
