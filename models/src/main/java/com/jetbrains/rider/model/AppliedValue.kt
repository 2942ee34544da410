/*
 * Carries a text with two display flags, bold and enabled, as an immutable value that can cross
 * the rd protocol. The companion marshaller turns it into buffer contents and back, and read takes
 * the fields in the exact order write puts them. Equality, hashing and pretty printing all cover
 * the same three fields.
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

data class AppliedValue (
    val text: String,
    val isBold: Boolean,
    val isEnabled: Boolean
) : IPrintable {
    
    /**
     * Acts as this type's IMarshaller, so the rd framework reaches read and write through the
     * class itself.
     */
    companion object : IMarshaller<AppliedValue> {
        override val _type: KClass<AppliedValue> = AppliedValue::class
        override val id: RdId get() = RdId(-1734745483997215065L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AppliedValue  {
            // Field order must match write: one string, then isBold, then isEnabled. Both flags
            // have the same wire form, so swapping them would exchange their values without any
            // error.
            val text = buffer.readString()
            val isBold = buffer.readBool()
            val isEnabled = buffer.readBool()
            return AppliedValue(text, isBold, isEnabled)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AppliedValue) {
            buffer.writeString(value.text)
            buffer.writeBool(value.isBold)
            buffer.writeBool(value.isEnabled)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as AppliedValue
        
        if (text != other.text) return false
        if (isBold != other.isBold) return false
        if (isEnabled != other.isEnabled) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // Starts at 0 and multiplies by 31 before adding each field; a Boolean field adds 1231
        // when true and 1237 when false.
        result = result*31 + text.hashCode()
        result = result*31 + isBold.hashCode()
        result = result*31 + isEnabled.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("AppliedValue (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("isBold = "); isBold.print(printer); println()
            print("isEnabled = "); isEnabled.print(printer); println()
        }
        printer.print(")")
    }
}
