/*
 * Holds an X.509 certificate as raw bytes and moves it over the rd protocol as one byte array.
 * Equality and hashing are overridden to compare array contents, because the data class defaults
 * compare ByteArray by reference.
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

data class RdX509CertificateRaw (
    val certData: ByteArray
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdX509CertificateRaw> {
        override val _type: KClass<RdX509CertificateRaw> = RdX509CertificateRaw::class
        override val id: RdId get() = RdId(2197490910669690044)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdX509CertificateRaw  {
            // readByteArray matches writeByteArray in write, so the array comes back with the same
            // length and bytes.
            val _certData = buffer.readByteArray()
            return RdX509CertificateRaw(_certData)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdX509CertificateRaw)  {
            buffer.writeByteArray(value.certData)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdX509CertificateRaw
        
        // contentEquals compares element by element, so two separate arrays holding [1, 2] are
        // equal here, whereas != would compare references and call them different.
        if (!(certData contentEquals other.certData)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // contentHashCode matches contentEquals, so equal contents give equal hashes and the class
        // works as a hash key.
        __r = __r*31 + certData.contentHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdX509CertificateRaw (")
        printer.indent {
            print("certData = "); certData.print(printer); println()
        }
        printer.print(")")
    }
}
