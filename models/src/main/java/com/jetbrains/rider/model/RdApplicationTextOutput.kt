/*
 * Carries one piece of text output from an application, together with a flag saying whether it
 * came from standard error rather than standard output. The companion marshaller writes the text
 * first and then the boolean, and reads them back in that order. print shows both fields as
 * labelled lines inside an indented block.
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

data class RdApplicationTextOutput (
    val text: String,
    val isStdErr: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdApplicationTextOutput> {
        override val _type: KClass<RdApplicationTextOutput> = RdApplicationTextOutput::class
        override val id: RdId get() = RdId(2544368884969331033)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdApplicationTextOutput  {
            val text = buffer.readString()
            // The flag is read after the string because write emits it after the string; swapping
            // either side would misread the bytes.
            val isStdErr = buffer.readBool()
            return RdApplicationTextOutput(text, isStdErr)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdApplicationTextOutput)  {
            buffer.writeString(value.text)
            buffer.writeBool(value.isStdErr)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdApplicationTextOutput (")
        printer.indent {
            print("text = "); text.print(printer); println()
            // Booleans go through the same print extension as strings, so the flag shows as its
            // value after the label.
            print("isStdErr = "); isStdErr.print(printer); println()
        }
        printer.print(")")
    }
}
