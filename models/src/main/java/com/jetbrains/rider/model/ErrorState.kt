/*
 * Holds a preview error state: a main message plus a list of PreviewError entries, as a
 * WpfPreviewState subtype. Its companion marshaller writes the instance's rdid, then the message,
 * then the list. read consumes them in that same order and reattaches the id with withId. print
 * renders both fields through PrettyPrinter.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ErrorState (
        val mainErrorMessage: String,
        val errors: List<PreviewError>
) : WpfPreviewState()
{
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("ErrorState (")
        printer.indent { 
            print("mainErrorMessage = "); mainErrorMessage.print(printer); println()
            print("errors = "); errors.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Returns a new ErrorState that holds the same message and the same errors list instance.
     */
    override fun deepClone(): ErrorState   {
        return ErrorState(
            mainErrorMessage,
            errors
        )
    }
    companion object : IMarshaller<ErrorState> {
        override val _type: KClass<ErrorState> = ErrorState::class
        override val id: RdId get() = RdId(17497739254835164)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ErrorState  {
            val _id = RdId.read(buffer)
            val mainErrorMessage = buffer.readString()
            val errors = buffer.readList { PreviewError.read(ctx, buffer) }
            // withId attaches the id that was read first, so a write followed by a read keeps the
            // instance's rdid.
            return ErrorState(mainErrorMessage, errors).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ErrorState)  {
            value.rdid.write(buffer)
            buffer.writeString(value.mainErrorMessage)
            buffer.writeList(value.errors) { v -> PreviewError.write(ctx, buffer, v) }
        }
        
        
        
    }
}
