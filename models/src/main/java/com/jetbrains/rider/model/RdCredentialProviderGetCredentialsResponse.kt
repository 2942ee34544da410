/*
 * Describes the outcome of a credential request: optional credentials, a status, a source and an
 * optional message. The companion marshaller serializes the four fields in a fixed order. It
 * delegates the nested credential to the read and write of RdCredentialProviderCredential, and
 * print produces an indented dump.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * credentials and message may be null, while status and source are always present.
 */
data class RdCredentialProviderGetCredentialsResponse (
    val credentials: RdCredentialProviderCredential?,
    val status: RdCredentialProviderGetCredentialStatus,
    val source: RdNuGetCredentialsSource,
    val message: String?
) : IPrintable {
    
    companion object : IMarshaller<RdCredentialProviderGetCredentialsResponse> {
        override val _type: KClass<RdCredentialProviderGetCredentialsResponse> = RdCredentialProviderGetCredentialsResponse::class
        override val id: RdId get() = RdId(1136869863542710900L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCredentialProviderGetCredentialsResponse  {
            // readNullable mirrors writeNullable, so a null credential written by the peer comes
            // back as null instead of being read as a credential body.
            val credentials = buffer.readNullable { RdCredentialProviderCredential.read(ctx, buffer) }
            // Enums are decoded with the encoding that writeEnum uses. Both peers therefore need
            // matching definitions of RdCredentialProviderGetCredentialStatus and
            // RdNuGetCredentialsSource.
            val status = buffer.readEnum<RdCredentialProviderGetCredentialStatus>()
            val source = buffer.readEnum<RdNuGetCredentialsSource>()
            val message = buffer.readNullable { buffer.readString() }
            return RdCredentialProviderGetCredentialsResponse(credentials, status, source, message)
        }
        
        /**
         * The write order of credentials, status, source and message must match read exactly,
         * because no field names are written to the buffer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCredentialProviderGetCredentialsResponse)  {
            buffer.writeNullable(value.credentials) { RdCredentialProviderCredential.write(ctx, buffer, it) }
            buffer.writeEnum(value.status)
            buffer.writeEnum(value.source)
            buffer.writeNullable(value.message) { buffer.writeString(it) }
        }
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCredentialProviderGetCredentialsResponse (")
        printer.indent {
            print("credentials = "); credentials.print(printer); println()
            print("status = "); status.print(printer); println()
            print("source = "); source.print(printer); println()
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }
}
