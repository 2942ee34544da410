/*
 * Carries three strings describing a publishable project's output and moves them across the rd
 * protocol. The companion marshaller writes tfm, tfmInMsbuildFormat and exePath in that order and
 * reads them back in the same order, so both sides must agree on field order. print renders the
 * same three fields inside an indented block.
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

data class PublishableProjectOutput (
    val tfm: String,
    val tfmInMsbuildFormat: String,
    val exePath: String
) : IPrintable {
    
    companion object : IMarshaller<PublishableProjectOutput> {
        override val _type: KClass<PublishableProjectOutput> = PublishableProjectOutput::class
        /**
         * Fixed id under which this marshaller identifies the type in serialization contexts; it
         * must not collide with another marshaller's id.
         */
        override val id: RdId = RdId(9001483921701442628)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PublishableProjectOutput  {
            // Fields are read by position with no tags, so reordering these reads without changing
            // write would silently swap values between fields.
            val tfm = buffer.readString()
            val tfmInMsbuildFormat = buffer.readString()
            val exePath = buffer.readString()
            return PublishableProjectOutput(tfm, tfmInMsbuildFormat, exePath)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PublishableProjectOutput)  {
            buffer.writeString(value.tfm)
            buffer.writeString(value.tfmInMsbuildFormat)
            buffer.writeString(value.exePath)
        }
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("PublishableProjectOutput (")
        printer.indent {
            print("tfm = "); tfm.print(printer); println()
            print("tfmInMsbuildFormat = "); tfmInMsbuildFormat.print(printer); println()
            print("exePath = "); exePath.print(printer); println()
        }
        printer.print(")")
    }
}
