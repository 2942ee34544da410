/*
 * Wraps a single string naming a user profile folder as an rd protocol value. The companion
 * marshaller stores it as one string and reads it back the same way, and print renders it as
 * indented text.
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

data class RdChromeAttachRequest (
    val userProfileFolder: kotlin.String
) : IPrintable {
    
    companion object : IMarshaller<RdChromeAttachRequest> {
        override val _type: KClass<RdChromeAttachRequest> = RdChromeAttachRequest::class
        
        /**
         * A new RdId with the same fixed value is built on each access and identifies this
         * marshaller.
         */
        override val id: RdId get() = RdId(7052167097807317579)
        
        @Suppress("ConvertCallableReferenceToLambda")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdChromeAttachRequest {
            // The payload is exactly one string and nothing else, so read consumes precisely what
            // write produced.
            val userProfileFolder = buffer.readString()
            return RdChromeAttachRequest(userProfileFolder)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdChromeAttachRequest)  {
            buffer.writeString(value.userProfileFolder)
        }
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdChromeAttachRequest (")
        printer.indent {
            // Output takes the form RdChromeAttachRequest ( userProfileFolder = ... ) across three
            // lines.
            print("userProfileFolder = "); userProfileFolder.print(printer); println()
        }
        printer.print(")")
    }
    
}
