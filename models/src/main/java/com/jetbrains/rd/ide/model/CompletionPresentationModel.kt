/*
 * Wraps an ordered list of presentation parts and marshals it as a length-prefixed sequence. Each
 * element is read and written by CompletionPresentationPart's own marshaller, element order is
 * kept, and print renders the whole list in an indented block.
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

data class CompletionPresentationModel (
    val parts: List<CompletionPresentationPart>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CompletionPresentationModel> {
        override val _type: KClass<CompletionPresentationModel> = CompletionPresentationModel::class
        
        override val id: RdId get() = RdId(-4735505598723657824)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionPresentationModel  {
            val parts = let {
                // An int count precedes the elements; for example, a count of 3 makes the loop
                // read three parts back to back, and a count of 0 yields an empty list.
                val _size = buffer.readInt()
                // A negative count stops the read with an exception instead of building a list.
                if (_size < 0) throw NullPointerException("Length of array is negative: $_size")
                val _list = ArrayList<CompletionPresentationPart>(_size)
                for(_i in 0 until _size) {
                    _list += CompletionPresentationPart.read(ctx, buffer)
                }
                _list
            }
            return CompletionPresentationModel(parts)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionPresentationModel)  {
            // The count written here must equal the number of parts that follow, because read
            // relies on it to know when to stop.
            buffer.writeInt(value.parts.size)
            for ((_index, _v) in value.parts.withIndex()) CompletionPresentationPart.write(ctx, buffer, _v)
        }
        
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CompletionPresentationModel (")
        printer.indent {
            print("parts = "); parts.print(printer); println()
        }
        printer.print(")")
    }
}
