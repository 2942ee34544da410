/*
 * Carries a name with an isCore flag and encodes them as a string followed by a boolean; equality
 * and hashing use both fields.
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

/**
 * Holds several values: Tfm name, IsCore flag.
 */
data class TfmInfo (
    val name: String,
    val isCore: Boolean
) : IPrintable {
    
    companion object : IMarshaller<TfmInfo> {
        override val _type: KClass<TfmInfo> = TfmInfo::class
        
        override val id: RdId get() = RdId(600313098230)

        /**
         * Arguments are evaluated left to right, so the string is read before the boolean,
         * matching the order in write.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TfmInfo  {
            return TfmInfo(
                buffer.readString(),
                buffer.readBool()
            )
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TfmInfo)  {
            buffer.writeString(value.name)
            // Written after the name; swapping these two writes would make every read misinterpret
            // the bytes.
            buffer.writeBool(value.isCore)
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as TfmInfo
        
        if (name != other.name) return false
        // Two entries with the same name but different flags are not equal.
        if (isCore != other.isCore) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + name.hashCode()
        // A Boolean hashes as 1231 for true and 1237 for false, so for a name hash h the result is
        // h*31+1231 or h*31+1237.
        __r = __r*31 + isCore.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("TfmInfo (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("isCore = "); isCore.print(printer); println()
        }
        printer.print(")")
    }
}
