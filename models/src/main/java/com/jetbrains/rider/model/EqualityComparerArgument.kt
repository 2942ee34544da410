/*
 * Carries a call argument that also names an element GenericType, and converts it to and from an
 * rd buffer through its companion marshaller. The two inherited strings, type and text, go on the
 * wire first and elementType goes last, so read must take the fields in exactly the order write
 * puts them down. Equality, hashing and printing all cover the same three fields, and toString
 * reuses print on a single-line printer.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class EqualityComparerArgument (
    val elementType: GenericType,
    type: String,
    text: String
) : CallArgument (
    type,
    text
) {
    //companion
    
    companion object : IMarshaller<EqualityComparerArgument> {
        override val _type: KClass<EqualityComparerArgument> = EqualityComparerArgument::class
        /**
         * A getter, so a new RdId with the same fixed value is built on every access.
         */
        override val id: RdId get() = RdId(-6305493414296418729)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EqualityComparerArgument  {
            // Wire order differs from constructor order: both inherited strings come before
            // elementType, matching write below.
            val type = buffer.readString()
            val text = buffer.readString()
            val elementType = GenericType.read(ctx, buffer)
            return EqualityComparerArgument(elementType, type, text)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EqualityComparerArgument)  {
            buffer.writeString(value.type)
            buffer.writeString(value.text)
            GenericType.write(ctx, buffer, value.elementType)
        }
        
        
    }
    
    //equality
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class match, so an instance of a subclass is never equal to one of this class,
        // even with the same fields.
        if (other == null || other::class != this::class) return false
        
        other as EqualityComparerArgument
        
        if (elementType != other.elementType) return false
        if (type != other.type) return false
        if (text != other.text) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Int arithmetic wraps on overflow instead of throwing, so a large combined hash simply
        // goes negative.
        __r = __r*31 + elementType.hashCode()
        __r = __r*31 + type.hashCode()
        __r = __r*31 + text.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("EqualityComparerArgument (")
        printer.indent {
            print("elementType = "); elementType.print(printer); println()
            print("type = "); type.print(printer); println()
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().apply { this@EqualityComparerArgument.print(this) }.toString()
}
