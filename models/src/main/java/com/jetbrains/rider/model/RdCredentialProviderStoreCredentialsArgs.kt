/*
 * Bundles a URI with the credential to store for it, for transfer over the rd protocol. The
 * companion marshaller writes the URI and then hands the nested credential to the marshaller of
 * RdCredentialProviderCredential, and read consumes them in the same order. print gives an
 * indented dump.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readUri
import com.jetbrains.rd.framework.writeUri
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.net.URI
import kotlin.reflect.KClass

data class RdCredentialProviderStoreCredentialsArgs (
    val uri: URI,
    val credentials: RdCredentialProviderCredential
) : IPrintable {
    
    companion object : IMarshaller<RdCredentialProviderStoreCredentialsArgs> {
        override val _type: KClass<RdCredentialProviderStoreCredentialsArgs> = RdCredentialProviderStoreCredentialsArgs::class
        override val id: RdId get() = RdId(-7864280184581775259L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCredentialProviderStoreCredentialsArgs  {
            val uri = buffer.readUri()
            // The nested read must follow readUri because write emits the URI first. The
            // credential's marshaller then consumes its own fields from the shared buffer.
            val credentials = RdCredentialProviderCredential.read(ctx, buffer)
            return RdCredentialProviderStoreCredentialsArgs(uri, credentials)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCredentialProviderStoreCredentialsArgs)  {
            buffer.writeUri(value.uri)
            RdCredentialProviderCredential.write(ctx, buffer, value.credentials)
        }
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCredentialProviderStoreCredentialsArgs (")
        printer.indent {
            print("uri = "); uri.print(printer); println()
            print("credentials = "); credentials.print(printer); println()
        }
        printer.print(")")
    }
}
