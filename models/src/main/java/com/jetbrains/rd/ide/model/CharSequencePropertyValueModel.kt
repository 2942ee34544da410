/*
 * A property-value model that holds one string and is sent over the wire by its companion
 * marshaller as exactly that string. write emits value with writeString and read rebuilds the
 * model from one readString, so both sides must keep this single-field layout. Equality and
 * hashing depend only on value, and toString reuses print with a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CharSequencePropertyValueModel (
    val value: String
) : SpecificPropertyValueModel()
{
    /**
     * The companion object is the marshaller, so the class itself can be passed wherever an
     * IMarshaller for this type is expected.
     */
    companion object : IMarshaller<CharSequencePropertyValueModel> {
        override val _type: KClass<CharSequencePropertyValueModel> = CharSequencePropertyValueModel::class
        override val id: RdId get() = RdId(8804401129517124215)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CharSequencePropertyValueModel  {
            val value = buffer.readString()
            return CharSequencePropertyValueModel(value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CharSequencePropertyValueModel)  {
            buffer.writeString(value.value)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes rather than using instanceof means an object of any other
        // class is never equal, even when it holds the same text.
        if (other?.javaClass != javaClass) return false
        
        other as CharSequencePropertyValueModel
        
        if (value != other.value) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0 makes the result equal value.hashCode(), which keeps it consistent with
        // equals.
        __r = __r*31 + value.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("CharSequencePropertyValueModel (")
        printer.indent {
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
    // Single-line form of the pretty print
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
