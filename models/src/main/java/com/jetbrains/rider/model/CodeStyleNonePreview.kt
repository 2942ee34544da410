/*
 * Represents a code-style preview with no content and only an identity. The marshaller writes
 * nothing but the RdId, and read rebuilds an empty instance carrying that id. Print emits just the
 * type name in parentheses, and deepClone returns a new empty instance.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter

import kotlin.reflect.KClass

class CodeStyleNonePreview(
) : com.jetbrains.rider.model.CodeStylePreviewBase()
{
    companion object : IMarshaller<CodeStyleNonePreview> {
        override val _type: KClass<CodeStyleNonePreview> = CodeStyleNonePreview::class
        override val id: RdId get() = RdId(-1028880311200160833L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeStyleNonePreview  {
            val _id = RdId.read(buffer)
            val res = CodeStyleNonePreview(
                ).withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeStyleNonePreview)  {
            // Only the id is written, so read must consume exactly the id and nothing more, or the
            // next value in the buffer is misread.
            value.rdid.write(buffer)
        }
        
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeStyleNonePreview (")
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeStyleNonePreview  {
        return CodeStyleNonePreview(
        )
    }
}
