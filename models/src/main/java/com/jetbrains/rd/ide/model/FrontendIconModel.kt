/*
 * Wraps an icon path string as an IconModel with value equality and a one-field wire format. The
 * marshaller writes and reads only the string, so a round trip yields an object equal to the
 * original, and toString renders the same text as print on a single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class FrontendIconModel (
    val path: String
) : IconModel()
{
    override fun print(printer: PrettyPrinter)  {
        printer.println("FrontendIconModel (")
        printer.indent {
            print("path = "); path.print(printer); println()
        }
        printer.print(")")
    }
    
    companion object : IMarshaller<FrontendIconModel> {
        override val _type: KClass<FrontendIconModel> = FrontendIconModel::class
        override val id: RdId get() = RdId(862727760435937387)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FrontendIconModel  {
            val path = buffer.readString()
            return FrontendIconModel(path)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FrontendIconModel)  {
            buffer.writeString(value.path)
        }
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The classes must match exactly, so an instance of a subclass with the same path compares
        // unequal.
        if (other == null || other::class != this::class) return false
        
        other as FrontendIconModel
        
        if (path != other.path) return false
        
        return true
    }
    
    /**
     * Starting from 0, the single step gives 0*31 + path.hashCode(), so the result equals
     * path.hashCode(); equal paths give equal hashes, in line with equals.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + path.hashCode()
        return __r
    }
    
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
