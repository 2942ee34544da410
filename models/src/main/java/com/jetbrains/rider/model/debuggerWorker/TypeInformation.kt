/*
 * Carries three type names as an immutable value that serializes as three strings in declaration
 * order. Equality and hashing use all three fields and nothing else.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class TypeInformation (
    val displayName: String,
    val clrFullName: String,
    val definitionTypeFullName: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<TypeInformation> {
        override val _type: KClass<TypeInformation> = TypeInformation::class
        /**
         * This RdId identifies the TypeInformation type to the serializers.
         */
        override val id: RdId get() = RdId(-358286810862856961)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TypeInformation  {
            // Strings are read in exactly the order `write` emits them, with no flags or identity,
            // because none of the fields is nullable.
            val displayName = buffer.readString()
            val clrFullName = buffer.readString()
            val definitionTypeFullName = buffer.readString()
            return TypeInformation(displayName, clrFullName, definitionTypeFullName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TypeInformation)  {
            buffer.writeString(value.displayName)
            buffer.writeString(value.clrFullName)
            buffer.writeString(value.definitionTypeFullName)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact runtime class is compared, so an instance of a subclass is never equal to a
        // TypeInformation, even when all three names match.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as TypeInformation
        
        if (displayName != other.displayName) return false
        if (clrFullName != other.clrFullName) return false
        if (definitionTypeFullName != other.definitionTypeFullName) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each step multiplies by 31 and adds the next field's hash. For field hashes a, b and c
        // the result is a*961 + b*31 + c, and Int overflow wraps silently.
        var __r = 0
        __r = __r*31 + displayName.hashCode()
        __r = __r*31 + clrFullName.hashCode()
        __r = __r*31 + definitionTypeFullName.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output shows the type name, then each field indented on its own line, then a closing
        // parenthesis.
        printer.println("TypeInformation (")
        printer.indent {
            print("displayName = "); displayName.print(printer); println()
            print("clrFullName = "); clrFullName.print(printer); println()
            print("definitionTypeFullName = "); definitionTypeFullName.print(printer); println()
        }
        printer.print(")")
    }
}
