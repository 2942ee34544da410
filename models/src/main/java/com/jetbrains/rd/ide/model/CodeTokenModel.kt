/*
 * Holds a piece of text and an integer offset as an immutable data class, so equality and hashing
 * compare both fields. Its marshaller writes text then offset and reads them back in the same
 * order, with no entity id in the buffer. print renders both fields inside an indented block.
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

data class CodeTokenModel (
    val text: String,
    val offset: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CodeTokenModel> {
        override val _type: KClass<CodeTokenModel> = CodeTokenModel::class
        
        /**
         * Fixed constant type id for this marshaller.
         */
        override val id: RdId get() = RdId(3959312558541904240)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeTokenModel  {
            // text must be read before offset to match write; the offset is not checked, so
            // negative values come back as written.
            val text = buffer.readString()
            val offset = buffer.readInt()
            return CodeTokenModel(text, offset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeTokenModel)  {
            // Writing offset before text would break read, which expects the string first.
            buffer.writeString(value.text)
            buffer.writeInt(value.offset)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CodeTokenModel (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("offset = "); offset.print(printer); println()
        }
        printer.print(")")
    }
}
