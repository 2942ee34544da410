/*
 * Defines a text control extension that holds one TextControlConsoleInfo enum value, plus a
 * marshaller for it. On the wire, write puts the object's rdid first and then the enum. read takes
 * them back in that same order and reattaches the id with withId. deepClone and print work only
 * from consoleInfo.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ConsoleTextControlExtension (
    val consoleInfo: TextControlConsoleInfo
) : TextControlExtension()
 {
    
    
    companion object : IMarshaller<ConsoleTextControlExtension> {
        override val id: RdId get() = RdId(-6613623464378459501)
        
        override val _type: KClass<ConsoleTextControlExtension> = ConsoleTextControlExtension::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConsoleTextControlExtension {
            // The id must be read before the enum because write emits it first; swapping either
            // side would misread the buffer.
            val rdid = RdId.read(buffer)
            val consoleInfo = buffer.readEnum<TextControlConsoleInfo>()
            // withId gives the rebuilt object the identity that was sent, so it matches its
            // counterpart on the other side.
            return ConsoleTextControlExtension(consoleInfo).withId(rdid)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConsoleTextControlExtension)  {
            value.rdid.write(buffer)
            buffer.writeEnum(value.consoleInfo)
        }
        
        
    }
    //methods
    
    override fun deepClone(): ConsoleTextControlExtension  {
        // Builds a new instance from consoleInfo alone, without the withId step that read applies.
        return ConsoleTextControlExtension(
            consoleInfo
        )
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ConsoleTextControlExtension (")
        printer.indent {
            print("consoleInfo = "); consoleInfo.print(printer); println()
        }
        printer.print(")")
    }
}
