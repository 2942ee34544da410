/*
 * Holds the settings and status of one NuGet feed as an immutable value, and its companion
 * marshaller writes and reads the nine fields to and from a binary buffer in one fixed order. The
 * print method renders the same fields as a labelled, indented block. The read and write methods
 * must stay in step. If a field is added, removed or reordered in one, the other must change the
 * same way, or every later field is read from the wrong position.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdNuGetFeedDetails (
        val isEnabled: Boolean,
        val name: String,
        val description: String?,
        val url: String,
        val allowInsecure: Boolean,
        val disableTLSCertificateValidation: Boolean,
        val detailedInfo: String,
        val origin: String?,
        val warning: String?
) : IPrintable {
    companion object : IMarshaller<RdNuGetFeedDetails> {
        override val _type: KClass<RdNuGetFeedDetails> = RdNuGetFeedDetails::class
        /**
         * The getter builds a new RdId from the same constant on every access, so the reported id
         * never changes between calls.
         */
        override val id: RdId get() = RdId(1507205268049517306L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetFeedDetails  {
            // Arguments are read by position in constructor order, which is also the order write
            // uses. For each of the three optional strings a boolean is read first, and the string
            // is read only when that boolean is true; otherwise null is passed.
            return RdNuGetFeedDetails(
                buffer.readBool(),
                buffer.readString(),
                if (buffer.readBoolean()) buffer.readString() else null,
                buffer.readString(),
                buffer.readBool(),
                buffer.readBool(),
                buffer.readString(),
                if (buffer.readBoolean()) buffer.readString() else null,
                if (buffer.readBoolean()) buffer.readString() else null
            )
        }    
        
        /**
         * The three nullable fields go through writeNullable so that read can restore a null. The
         * other strings are written directly because their types are non-null.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetFeedDetails)  {
            buffer.writeBool(value.isEnabled)
            buffer.writeString(value.name)
            buffer.writeNullable(value.description) { buffer.writeString(it) }
            buffer.writeString(value.url)
            buffer.writeBool(value.allowInsecure)
            buffer.writeBool(value.disableTLSCertificateValidation)
            buffer.writeString(value.detailedInfo)
            buffer.writeNullable(value.origin) { buffer.writeString(it) }
            buffer.writeNullable(value.warning) { buffer.writeString(it) }
        }    
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetFeedDetails (")
        // Inside indent the printer is the receiver, so each field prints on its own line, nulls
        // included.
        printer.indent {
            print("isEnabled = "); isEnabled.print(printer); println()
            print("name = "); name.print(printer); println()
            print("description = "); description.print(printer); println()
            print("url = "); url.print(printer); println()
            print("allowInsecure = "); allowInsecure.print(printer); println()
            print("disableTLSCertificateValidation = "); disableTLSCertificateValidation.print(printer); println()
            print("detailedInfo = "); detailedInfo.print(printer); println()
            print("origin = "); origin.print(printer); println()
            print("warning = "); warning.print(printer); println()
        }
        printer.print(")")
    }
}
