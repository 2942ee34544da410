/*
 * Holds a name together with two integers, major and minor, and makes them serializable and
 * printable. Its companion marshaller writes the name and then the two ints, and read consumes
 * them in that same order to rebuild the value. equals and hashCode are declared explicitly over
 * the same three fields, which replaces the versions a data class would otherwise generate.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class AndroidDotNetProjectFrameworkId (
    val name: kotlin.String,
    val major: kotlin.Int,
    val minor: kotlin.Int
)  : IPrintable {
    //companion
    
    companion object : IMarshaller<AndroidDotNetProjectFrameworkId> {
        override val _type: KClass<AndroidDotNetProjectFrameworkId> = AndroidDotNetProjectFrameworkId::class
        override val id: RdId get() = RdId(-7275026911481117552)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AndroidDotNetProjectFrameworkId  {
            // The order string, int, int must match write, or later reads would consume the wrong
            // bytes.
            val name_ = buffer.readString()
            val major_ = buffer.readInt()
            val minor_ = buffer.readInt()
            return AndroidDotNetProjectFrameworkId(name_, major_, minor_)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AndroidDotNetProjectFrameworkId)  {
            buffer.writeString(value.name)
            buffer.writeInt(value.major)
            buffer.writeInt(value.minor)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison means a subclass instance never equals this one.
        if (other == null || other::class != this::class) return false
        
        other as AndroidDotNetProjectFrameworkId
        
        if (name != other.name) return false
        if (major != other.major) return false
        if (minor != other.minor) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // An Int's hash is its own value, so with name hash h, major 2 and minor 5 the result is
        // (h*31 + 2)*31 + 5 = 961h + 67, wrapping on overflow.
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + major.hashCode()
        __r = __r*31 + minor.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints a header line, then each field indented on its own line, then a closing
        // parenthesis.
        printer.println("AndroidDotNetProjectFrameworkId (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("major = "); major.print(printer); println()
            print("minor = "); minor.print(printer); println()
        }
        printer.print(")")
    }
}
