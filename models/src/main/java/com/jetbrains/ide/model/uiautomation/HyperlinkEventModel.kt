/*
 * Holds an immutable pair of optional strings, a link target and a description, and serializes it
 * in the rd wire format through its companion marshaller. Each field is written as a presence flag
 * followed by the string only when present. read takes the fields back in the same order, so the
 * field order in write and read must stay identical. Equality and hashing compare both fields by
 * value, and print renders an indented multi-line form.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class HyperlinkEventModel (
    val url: String?,
    val description: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<HyperlinkEventModel> {
        override val _type: KClass<HyperlinkEventModel> = HyperlinkEventModel::class
        /**
         * Returns a fixed id on every access; it identifies this type to the protocol.
         */
        override val id: RdId get() = RdId(8269541819628242594L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HyperlinkEventModel  {
            // A boolean presence flag comes first, and a string is read only when it is true, so a
            // null url occupies just the flag. Fields are taken url first, then description.
            val url = if (buffer.readBoolean()) buffer.readString() else null
            val description = if (buffer.readBoolean()) buffer.readString() else null
            return HyperlinkEventModel(url, description)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HyperlinkEventModel)  {
            // Must produce the flag-then-string layout that read consumes, in the same field
            // order.
            buffer.writeNullable(value.url) { buffer.writeString(it) }
            buffer.writeNullable(value.description) { buffer.writeString(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Checking the exact runtime class rules out equality with any object of a different
        // class, even one with matching fields.
        if (other == null || other.javaClass != this.javaClass) return false
        other as HyperlinkEventModel
        if (url != other.url) return false
        if (description != other.description) return false
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // A null field contributes 0. For example, url "a" (hash 97) with a null description gives
        // 97, then 97 * 31 + 0 = 3007.
        result = result * 31 + (url?.hashCode() ?: 0)
        result = result * 31 + (description?.hashCode() ?: 0)
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HyperlinkEventModel (")
        printer.indent {
            print("url = "); url.print(printer); println()
            print("description = "); description.print(printer); println()
        }
        printer.print(")")
    }
}
