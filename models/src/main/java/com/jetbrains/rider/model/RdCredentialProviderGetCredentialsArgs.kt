/*
 * Carries the arguments of a credential request across the rd protocol: a target URI and whether
 * the request is a retry. The companion object marshals it to and from a buffer, and print renders
 * it for logs through PrettyPrinter.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readUri
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeUri
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.net.URI
import kotlin.reflect.KClass

data class RdCredentialProviderGetCredentialsArgs (
    val uri: URI,
    val isRetry: Boolean
) : IPrintable {
    
    companion object : IMarshaller<RdCredentialProviderGetCredentialsArgs> {
        override val _type: KClass<RdCredentialProviderGetCredentialsArgs> = RdCredentialProviderGetCredentialsArgs::class
        /**
         * A fixed identifier that the protocol uses to select this marshaller. Both peers must
         * agree on it, so changing it breaks interoperability.
         */
        override val id: RdId get() = RdId(-8885794076973911920L)
        
        /**
         * Fields are read in the exact order that write emits them, uri and then isRetry.
         * Reordering either side misreads every later value in the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCredentialProviderGetCredentialsArgs  {
            val uri = buffer.readUri()
            val isRetry = buffer.readBool()
            return RdCredentialProviderGetCredentialsArgs(uri, isRetry)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCredentialProviderGetCredentialsArgs)  {
            buffer.writeUri(value.uri)
            buffer.writeBool(value.isRetry)
        }
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCredentialProviderGetCredentialsArgs (")
        printer.indent {
            print("uri = "); uri.print(printer); println()
            print("isRetry = "); isRetry.print(printer); println()
        }
        printer.print(")")
    }
}
