/*
 * Serializable key that pairs a provider string with an integer project id. Its companion
 * marshaller writes it to the wire as a string followed by an int. Equality and hashing compare
 * exactly these two fields, and print renders them in an indented block.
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

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
data class RdEndpointsKey (
    val provider: String,
    val projectId: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdEndpointsKey> {
        override val _type: KClass<RdEndpointsKey> = RdEndpointsKey::class
        /**
         * This is the RdId the marshaller reports for the type, a fixed value rather than one
         * computed from the class.
         */
        override val id get() = RdId(-8156527204371067322L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEndpointsKey  {
            // Fields are read in the same order write emits them, string first and then int, so
            // reordering either side alone would misalign the buffer.
            val provider = buffer.readString()
            val projectId = buffer.readInt()
            return RdEndpointsKey(provider, projectId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEndpointsKey)  {
            buffer.writeString(value.provider)
            buffer.writeInt(value.projectId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The javaClass comparison rejects null and any other type before the cast below.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdEndpointsKey
        
        if (provider != other.provider) return false
        if (projectId != other.projectId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Standard 31-multiplier fold. For provider hash h and projectId 5, __r becomes (0*31 +
        // h)*31 + 5 = 31h + 5, since an Int hashes to its own value, and any overflow simply
        // wraps.
        __r = __r*31 + provider.hashCode()
        __r = __r*31 + projectId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints a header line, then each field on an indented line, then the closing parenthesis
        // with no trailing newline.
        printer.println("RdEndpointsKey (")
        printer.indent {
            print("provider = "); provider.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
}
