/*
 * Carries an X.509 certificate together with a message string as one rd protocol value. The
 * companion marshaller turns it into buffer bytes and back, and print renders it as indented text.
 * read and write must handle the fields in the same order, certificate first and then message.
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

data class RdCheckServerTrustedArgs (
    val certificate: RdX509CertificateRaw,
    val message: kotlin.String
) : IPrintable {
    
    companion object : IMarshaller<RdCheckServerTrustedArgs> {
        override val _type: KClass<RdCheckServerTrustedArgs> = RdCheckServerTrustedArgs::class
        
        /**
         * A new RdId with the same fixed value is built on every access; that value is the key
         * this marshaller is identified by.
         */
        override val id: RdId get() = RdId(426156037249595150)
        
        @Suppress("ConvertCallableReferenceToLambda")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCheckServerTrustedArgs {
            // Fields come off the buffer in the order write puts them on; if one side swapped
            // them, the certificate bytes would be read as the string.
            val certificate = RdX509CertificateRaw.read(ctx, buffer)
            val message = buffer.readString()
            return RdCheckServerTrustedArgs(certificate, message)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCheckServerTrustedArgs)  {
            RdX509CertificateRaw.write(ctx, buffer, value.certificate)
            buffer.writeString(value.message)
        }
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCheckServerTrustedArgs (")
        printer.indent {
            // Each field gets its own line inside the indented block, and the closing parenthesis
            // is printed back at the outer level.
            print("certificate = "); certificate.print(printer); println()
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }
    
}
