/*
 * Carries three optional values about a ue context (ueVersion, builtFromSource and isUproject) and
 * moves them over the rd protocol. The companion marshaller writes the fields in a fixed order and
 * reads them back in that same order. Each field is wrapped as nullable, so a null value survives
 * the round trip. Equality, hashing and pretty-printing all cover the same three fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 *
 * @property ueVersion ue version
 * @property builtFromSource whether ue was built from source
 * @property isUproject whether this is a uproject
 */
data class Ue4ContextResult (
    val ueVersion: String?,
    val builtFromSource: Boolean?,
    val isUproject: Boolean?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<Ue4ContextResult> {
        override val _type: KClass<Ue4ContextResult> = Ue4ContextResult::class
        
        @Suppress("UNREACHABLE_CODE")
        override val id: RdId get() = RdId(-886339557327904869L)
        
        /**
         * The read order must match the order in write exactly; a swap would misread the buffer,
         * for example by reading a string's bytes as a bool.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Ue4ContextResult {
            val ueVersion = buffer.readNullable { buffer.readString() }
            val builtFromSource = buffer.readNullable { buffer.readBool() }
            val isUproject = buffer.readNullable { buffer.readBool() }
            return Ue4ContextResult(ueVersion, builtFromSource, isUproject)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Ue4ContextResult)  {
            buffer.writeNullable(value.ueVersion) { buffer.writeString(it) }
            buffer.writeNullable(value.builtFromSource) { buffer.writeBool(it) }
            buffer.writeNullable(value.isUproject) { buffer.writeBool(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes, rather than using an is check, keeps equality symmetric.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as Ue4ContextResult
        
        if (ueVersion != other.ueVersion) return false
        if (builtFromSource != other.builtFromSource) return false
        if (isUproject != other.isUproject) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // A null field adds 0, so with everything null the result is 0; with only isUproject =
        // true it is ((0*31+0)*31+0)*31+1231 = 1231.
        result = result*31 + if (ueVersion != null) ueVersion.hashCode() else 0
        result = result*31 + if (builtFromSource != null) builtFromSource.hashCode() else 0
        result = result*31 + if (isUproject != null) isUproject.hashCode() else 0
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("Ue4ContextResult (")
        printer.indent {
            print("ueVersion = "); ueVersion.print(printer); println()
            print("builtFromSource = "); builtFromSource.print(printer); println()
            print("isUproject = "); isUproject.print(printer); println()
        }
        printer.print(")")
    }
}
