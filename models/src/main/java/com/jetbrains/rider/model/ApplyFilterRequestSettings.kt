/*
 * Holds one option, whether to look for exception types, as a value that can be serialized over rd
 * on its own or nested inside ApplyFilterRequest. Its marshaller stores a single boolean, so read
 * and write take one call each. Any added field has to go into both methods at the same position.
 */
package com.jetbrains.rider.model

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

data class ApplyFilterRequestSettings (
    val lookForExceptionTypes: Boolean
) : IPrintable {
    
    companion object : IMarshaller<ApplyFilterRequestSettings> {
        override val _type: KClass<ApplyFilterRequestSettings> = ApplyFilterRequestSettings::class
        override val id: RdId get() = RdId(6068925334658767071L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ApplyFilterRequestSettings  {
            // The whole payload is this single boolean, so the buffer position ends right after it
            // for any enclosing reader.
            val lookForExceptionTypes = buffer.readBool()
            return ApplyFilterRequestSettings(lookForExceptionTypes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ApplyFilterRequestSettings) {
            buffer.writeBool(value.lookForExceptionTypes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ApplyFilterRequestSettings
        
        if (lookForExceptionTypes != other.lookForExceptionTypes) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // With one field the hash is just the Boolean hash: true gives 0*31+1231 = 1231, and false
        // gives 1237.
        result = result*31 + lookForExceptionTypes.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ApplyFilterRequestSettings (")
        printer.indent {
            print("lookForExceptionTypes = "); lookForExceptionTypes.print(printer); println()
        }
        printer.print(")")
    }
}
