/*
 * Holds a console's title and text as an immutable value that the rd framework can send and render
 * through PrettyPrinter. The companion marshaller writes the two strings in a fixed order and
 * reads them back in the same order, so both ends must agree on that order. Because this is a data
 * class, equality and hashing come from both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class SimpleConsole (
    val title: String,
    val content: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SimpleConsole> {
        override val _type: KClass<SimpleConsole> = SimpleConsole::class
        override val id: RdId get() = RdId(-2885901682834373134)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SimpleConsole {
            // Arguments are evaluated left to right, so the first string read becomes the title,
            // which matches the order write uses.
            return SimpleConsole(
                buffer.readString(),
                buffer.readString()
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SimpleConsole)  {
            buffer.writeString(value.title)
            buffer.writeString(value.content)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SimpleConsole (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("content = "); content.print(printer); println()
        }
        printer.print(")")
    }
}
