/*
 * Holds a license label's text and an optional link, marshalled as a string followed by a nullable
 * URI. Write and read keep that order, and print lists both fields inside an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.readUri
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.writeUri
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.net.URI
import kotlin.reflect.KClass

data class RdNuGetLicenseLabel (
    val text: String,
    val url: URI?
) : IPrintable {
    
    companion object : IMarshaller<RdNuGetLicenseLabel> {
        override val _type: KClass<RdNuGetLicenseLabel> = RdNuGetLicenseLabel::class
        /**
         * Fixed protocol id for this type, which must agree with the peer.
         */
        override val id: RdId get() = RdId(-8461190395914785347)
        
        @Suppress("DuplicatedCode", "UNCHECKED_CAST")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetLicenseLabel)  {
            buffer.writeString(value.text)
            // A null url is still recorded through writeNullable, so read can tell an absent link
            // from a present one.
            buffer.writeNullable(value.url) { buffer.writeUri(it) }
        }
        
        @Suppress("DuplicatedCode", "UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetLicenseLabel  {
            val text = buffer.readString()
            // readNullable mirrors writeNullable exactly, and text is read first because it was
            // written first.
            val url = buffer.readNullable { buffer.readUri() }
            return RdNuGetLicenseLabel(text, url)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetLicenseLabel (")
        printer.indent {
            print("text = "); text.print(printer); println()
            // url may be null and is passed to print as is.
            print("url = "); url.print(printer); println()
        }
        printer.print(")")
    }
}
