/*
 * Holds a window type UUID as a printable data class, with a marshaller that writes and reads that
 * single UUID. Unlike InitWindowMessage it extends no message base class, so it carries the same
 * field outside the client message hierarchy.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

data class InitializeWindow (
    val windowType: UUID
) : IPrintable {
    //companion
    
    companion object : IMarshaller<InitializeWindow> {
        override val _type: KClass<InitializeWindow> = InitializeWindow::class
        /**
         * The id is rebuilt from the same constant on each access, so it never changes between
         * calls.
         */
        override val id: RdId get() = RdId(-2885304032145349165)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InitializeWindow  {
            val windowType = buffer.readGuid()
            return InitializeWindow(windowType)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InitializeWindow)  {
            buffer.writeGuid(value.windowType)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires exactly the same runtime class, so an InitWindowMessage with an equal UUID is
        // not equal to this.
        if (other == null || other.javaClass != javaClass) return false
        
        other as InitializeWindow
        
        if (windowType != other.windowType) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        result = result * 31 + windowType.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints the header, one indented windowType line, then a closing parenthesis with no
        // trailing newline.
        printer.println("InitializeWindow (")
        printer.indent {
            print("windowType = "); windowType.print(printer); println()
        }
        printer.print(")")
    }
}
