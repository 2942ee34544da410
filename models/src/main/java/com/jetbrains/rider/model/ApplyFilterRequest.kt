/*
 * Bundles a filter text with its ApplyFilterRequestSettings into one value sent over the rd
 * protocol. The marshaller writes the text first, then hands the same buffer and context to the
 * settings marshaller, so the settings bytes follow the string directly. Read has to consume them
 * in that same order. Equality and hashing combine the text with the settings' own equals and
 * hashCode.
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

data class ApplyFilterRequest (
    val text: String,
    val settings: ApplyFilterRequestSettings
) : IPrintable {
    
    companion object : IMarshaller<ApplyFilterRequest> {
        override val _type: KClass<ApplyFilterRequest> = ApplyFilterRequest::class
        override val id: RdId get() = RdId(-876885446436088676L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ApplyFilterRequest  {
            val text = buffer.readString()
            // Delegates to the nested marshaller with the same ctx and buffer, which continues
            // reading right after the string.
            val settings = ApplyFilterRequestSettings.read(ctx, buffer)
            return ApplyFilterRequest(text, settings)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ApplyFilterRequest) {
            buffer.writeString(value.text)
            ApplyFilterRequestSettings.write(ctx, buffer, value.settings)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ApplyFilterRequest
        
        if (text != other.text) return false
        if (settings != other.settings) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + text.hashCode()
        // Folds in the settings' own hash, so two requests with equal text and equal settings hash
        // alike.
        result = result*31 + settings.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ApplyFilterRequest (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("settings = "); settings.print(printer); println()
        }
        printer.print(")")
    }
}
