/*
 * An error report made of a text offset and a message. It is sent as an int followed by a string,
 * and it is compared, hashed and printed field by field.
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

/**
 * offset may be any Int; nothing here checks it against a range or against the length of text.
 */
data class BackendError (
    val offset: Int,
    val text: String
) : IPrintable {
    companion object : IMarshaller<BackendError> {
        override val id: RdId get() = RdId(-1721976101462759545)
        override val _type: KClass<BackendError> = BackendError::class
        
        /**
         * Reads in the same order that write uses, offset then text; changing the order on only
         * one side would leave the two out of step.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendError  {
            val _offset = buffer.readInt()
            val _text = buffer.readString()
            return BackendError(_offset, _text)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendError)  {
            buffer.writeInt(value.offset)
            buffer.writeString(value.text)
        }
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as BackendError
        
        if (offset != other.offset) return false
        if (text != other.text) return false
        
        return true
    }
    /**
     * Mixes the fields in order with factor 31: offset 2 and text "a" give (0*31+2)*31+97 = 159.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + offset.hashCode()
        __r = __r*31 + text.hashCode()
        return __r
    }
    /**
     * Prints each field on its own indented line between the type name and a closing parenthesis.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BackendError (")
        printer.indent {
            print("offset = "); offset.print(printer); println()
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }
}
