/*
 * Holds description text as a CodeStylePreviewBase subtype. Its marshaller sends the rdid ahead of
 * the string and restores both in that order. The read method then binds the received id to the
 * rebuilt object with withId, so the id sent and the id received match. The deepClone method
 * copies only the text. Equality is not redefined in this class.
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

class CodeStyleDescriptionPreview (
    val text: String
) : CodeStylePreviewBase() {
    //companion
    
    companion object : IMarshaller<CodeStyleDescriptionPreview> {
        override val _type: KClass<CodeStyleDescriptionPreview> = CodeStyleDescriptionPreview::class
        override val id: RdId get() = RdId(-4251631916274927875)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeStyleDescriptionPreview  {
            // Reading the id before the text mirrors write, which emits value.rdid first. Swapping
            // the two would read part of the text as the id.
            val rdid = RdId.read(buffer)
            val text = buffer.readString()
            val res = CodeStyleDescriptionPreview(text)
            // Without this call the rebuilt object would not carry the id that was sent with it.
            res.withId(rdid)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeStyleDescriptionPreview)  {
            value.rdid.write(buffer)
            buffer.writeString(value.text)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeStyleDescriptionPreview (")
        printer.indent {
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeStyleDescriptionPreview   {
        // The clone shares the text string, which is immutable, and gets no id from this method.
        return CodeStyleDescriptionPreview(
            text
        )
    }
}
