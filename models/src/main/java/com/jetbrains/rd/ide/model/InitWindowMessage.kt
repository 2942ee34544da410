/*
 * Wraps a window type UUID in a client message and serializes it with its companion marshaller,
 * which writes and reads that single UUID. Equality, hashing and pretty printing all rest on the
 * same field, and toString reuses the pretty printer in single-line mode.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

class InitWindowMessage (
    val windowType: UUID
) : BaseClientMessage()
 {
    //companion
    
    companion object : IMarshaller<InitWindowMessage> {
        override val _type: KClass<InitWindowMessage> = InitWindowMessage::class
        /**
         * Constant id that the marshaller reports for this type; read and write must stay
         * symmetric around the one UUID.
         */
        override val id: RdId get() = RdId(7262875315633126132)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InitWindowMessage  {
            val windowType = buffer.readGuid()
            return InitWindowMessage(windowType)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InitWindowMessage)  {
            buffer.writeGuid(value.windowType)
        }
        
        
    }
    //custom toString
    
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares runtime classes rather than using is, so an object of another class, such as
        // InitializeWindow with the same UUID, is unequal.
        if (other == null || other.javaClass != javaClass) return false
        
        other as InitWindowMessage
        
        if (windowType != other.windowType) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // With one field the result is 0*31 plus the UUID's hash, so it always equals
        // windowType.hashCode().
        result = result * 31 + windowType.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("InitWindowMessage (")
        printer.indent {
            // One indented line for the single field, between the header and the closing
            // parenthesis.
            print("windowType = "); windowType.print(printer); println()
        }
        printer.print(")")
    }
}
