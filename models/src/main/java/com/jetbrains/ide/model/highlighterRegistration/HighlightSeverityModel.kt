/*
 * Holds a severity as a string id with an integer value and serializes it for the rd protocol. The
 * companion marshaller writes the id as a string, then the value as an int. Read takes them back
 * in that same order, with no interning or nesting involved. Equality and hashing use both fields,
 * so two severities with the same id but different values are unequal.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class HighlightSeverityModel (
    val id: String,
    val value: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<HighlightSeverityModel> {
        override val _type: KClass<HighlightSeverityModel> = HighlightSeverityModel::class
        
        /**
         * Constant marshaller id; the getter creates a new RdId from the same number on every
         * access.
         */
        override val id: RdId get() = RdId(-4783606074551877173L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlightSeverityModel  {
            val id = buffer.readString()
            // The int must be read after the string because write emits the string first; reading
            // them the other way round would misread both.
            val value = buffer.readInt()
            return HighlightSeverityModel(id, value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlightSeverityModel)  {
            buffer.writeString(value.id)
            buffer.writeInt(value.value)
        }
        
        
    }
    //equals
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Only an object of exactly this class can be equal; anything else returns false before
        // the fields are compared.
        if (other == null || other.javaClass != javaClass) return false
        
        other as HighlightSeverityModel
        
        if (id != other.id) return false
        if (value != other.value) return false
        
        return true
    }
    //hash code
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + id.hashCode()
        // Int.hashCode is the value itself, so id hash 10 and value 3 give 10*31+3 = 313.
        result = result*31 + value.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HighlightSeverityModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
