/*
 * Carries the outcome of a settings validation: a canonical result string and an error message,
 * either of which may be null. Each field is written with writeNullable. It is read back as a
 * boolean presence flag, followed by the string only when the flag is true. print shows both
 * fields, including null ones, inside parentheses.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdSettingsResult (
    val canonicalResult: String?,
    val errorMessage: String?
) : IPrintable {
    
    companion object : IMarshaller<RdSettingsResult> {
        override val _type: KClass<RdSettingsResult> = RdSettingsResult::class
        override val id: RdId get() = RdId(4568537285141947173)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSettingsResult  {
            // Each presence flag is consumed before its string. A null canonicalResult with
            // errorMessage set therefore reads as a false flag, then a true flag and the message
            // string.
            val canonicalResult = if (buffer.readBoolean()) buffer.readString() else null
            val errorMessage = if (buffer.readBoolean()) buffer.readString() else null
            return RdSettingsResult(canonicalResult, errorMessage)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSettingsResult) {
            buffer.writeNullable(value.canonicalResult) { buffer.writeString(it) }
            buffer.writeNullable(value.errorMessage) { buffer.writeString(it) }
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdSettingsResult (")
        printer.indent {
            print("canonicalResult = "); canonicalResult.print(printer); println()
            print("errorMessage = "); errorMessage.print(printer); println()
        }
        printer.print(")")
    }
}
