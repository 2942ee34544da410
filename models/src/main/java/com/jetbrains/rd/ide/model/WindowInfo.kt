/*
 * Holds a window's title and whether it can be closed, as an immutable data class. Its marshaller
 * writes the title string, then the flag. It reads them back in that same order. Pretty printing
 * shows both fields.
 */
package com.jetbrains.rd.ide.model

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

data class WindowInfo (
    val title: String,
    val isCloseable: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<WindowInfo> {
        override val _type: KClass<WindowInfo> = WindowInfo::class
        override val id: RdId = RdId(17965856567483697)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WindowInfo  {
            // The read order must stay string then boolean, mirroring write; swapping them would
            // misread every following value in the buffer.
            val title = buffer.readString()
            val isCloseable = buffer.readBool()
            return WindowInfo(title, isCloseable)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WindowInfo)  {
            buffer.writeString(value.title)
            buffer.writeBool(value.isCloseable)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The fields are printed indented on separate lines, wrapped in the type name and
        // parentheses.
        printer.println("WindowInfo (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("isCloseable = "); isCloseable.print(printer); println()
        }
        printer.print(")")
    }
}
