/*
 * Pairs a name with a boolean state and moves it over the protocol with a companion marshaller
 * that writes the string and then the boolean. read takes the values back in that same order. The
 * explicit equals, hashCode and print members define comparison and debug output.
 */
package com.jetbrains.rd.ide.model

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

/**
 * The hand-written equals and hashCode below take precedence over the data class versions, while
 * copy and componentN are still generated.
 */
data class Filter (
    val name: String,
    val state: Boolean
) : IPrintable {
    companion object : IMarshaller<Filter> {
        override val _type: KClass<Filter> = Filter::class
        /**
         * Fixed identifier under which this marshaller is registered, and both peers must use the
         * same value.
         */
        override val id: RdId get() = RdId(18966912363)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Filter  {
            val name = buffer.readString()
            // The boolean is read after the name because write emits them in that order, and
            // swapping either side would misread the buffer.
            val state = buffer.readBool()
            return Filter(name, state)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Filter)  {
            buffer.writeString(value.name)
            buffer.writeBool(value.state)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only an object of exactly this class can be equal, and null is rejected here as well.
        if (other?.javaClass != javaClass) return false
        
        other as Filter
        
        if (name != other.name) return false
        if (state != other.state) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + name.hashCode()
        // With state true the JVM Boolean hash is 1231, so the result is name.hashCode() * 31 +
        // 1231.
        __r = __r*31 + state.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints each field on its own indented line between the opening and closing parentheses.
        printer.println("Filter (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("state = "); state.print(printer); println()
        }
        printer.print(")")
    }
}
