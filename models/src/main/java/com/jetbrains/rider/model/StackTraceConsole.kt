/*
 * Holds a titled block of stack trace text as two strings. Its companion marshaller writes title
 * and then content to an rd buffer and reads them back in the same order. Equality, hashing and
 * printing use both fields.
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

data class StackTraceConsole (
    val title: kotlin.String,
    val content: kotlin.String
) : IPrintable {
    @Suppress("UNCHECKED_CAST")
    companion object : IMarshaller<StackTraceConsole> {
        override val _type: KClass<StackTraceConsole> = StackTraceConsole::class
        /**
         * Fixed type identifier used by the marshaller for this class.
         */
        override val id: RdId get() = RdId(-6729487699954231513)

        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StackTraceConsole {
            // Read order must match write order, title before content. Both are plain strings, so
            // swapping them would go unnoticed.
            val _title = buffer.readString()
            val _content = buffer.readString()
            return StackTraceConsole(_title, _content)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StackTraceConsole) {
            buffer.writeString(value.title)
            buffer.writeString(value.content)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, not just a compatible type.
        if (other == null || other::class != this::class) return false

        other as StackTraceConsole

        if (title != other.title) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // For two fields this gives 31*title.hashCode() + content.hashCode(), since the first step
        // starts from zero.
        __r = __r*31 + title.hashCode()
        __r = __r*31 + content.hashCode()
        return __r
    }

    /**
     * Prints both fields on indented lines between "StackTraceConsole (" and ")".
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("StackTraceConsole (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("content = "); content.print(printer); println()
        }
        printer.print(")")
    }
}
