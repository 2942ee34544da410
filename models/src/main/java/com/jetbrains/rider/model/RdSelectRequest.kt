/*
 * Carries a select request, an integer id plus a focus flag, across the rd protocol. The companion
 * marshaller writes the id as an int and then the flag as a bool, and reads them back in the same
 * order to rebuild the value. print renders both fields on indented lines between an opening line
 * and a closing parenthesis.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdSelectRequest(
    val id: Int,
    val requestFocus: Boolean
) : IPrintable {
    companion object : IMarshaller<RdSelectRequest> {
        override val _type: KClass<RdSelectRequest> = RdSelectRequest::class

        override val id: RdId get() = RdId(-2239811463188614066)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSelectRequest {
            // Fields are read in the order write emits them, id before requestFocus; changing the
            // order on only one side would put the two sides out of step on every value.
            val id = buffer.readInt()
            val requestFocus = buffer.readBool()
            return RdSelectRequest(id, requestFocus)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSelectRequest) {
            buffer.writeInt(value.id)
            buffer.writeBool(value.requestFocus)
        }
    }


    override fun print(printer: PrettyPrinter) {
        printer.println("RdSelectRequest (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("requestFocus = "); requestFocus.print(printer); println()
        }
        printer.print(")")
    }


}
