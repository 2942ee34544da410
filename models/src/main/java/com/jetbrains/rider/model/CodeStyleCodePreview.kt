/*
 * A CodeStylePreviewBase variant that carries a text string together with its rd id. The write
 * method emits the rdid before the text, and read consumes them in the same order. Read then
 * attaches the id to the new instance through withId, so the received object keeps the id it was
 * sent with. No equals or hashCode is declared here.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CodeStyleCodePreview (
    val text: String
) : CodeStylePreviewBase() {
    //companion
    
    companion object : IMarshaller<CodeStyleCodePreview> {
        override val _type: KClass<CodeStyleCodePreview> = CodeStyleCodePreview::class
        override val id: RdId get() = RdId(-1037904751267324054)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeStyleCodePreview  {
            // The id has to be read first because write puts it ahead of the text.
            val rdid = RdId.read(buffer)
            val text = buffer.readString()
            val res = CodeStyleCodePreview(text)
            // Attaches the id that was read to the new object before it is returned.
            res.withId(rdid)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeStyleCodePreview)  {
            value.rdid.write(buffer)
            buffer.writeString(value.text)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeStyleCodePreview (")
        printer.indent {
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeStyleCodePreview   {
        // Builds a fresh instance from text alone. No rdid is set by this call.
        return CodeStyleCodePreview(
            text
        )
    }
}
