/*
 * Holds an X.509 certificate as a file path and sends it over the rd protocol as that single
 * string. Equality, hashing and printing all depend on filePath alone.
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

data class RdX509CertificateFile (
    val filePath: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdX509CertificateFile> {
        override val _type: KClass<RdX509CertificateFile> = RdX509CertificateFile::class
        /**
         * Fixed type id used by the marshaller registry; it is not a per-instance value.
         */
        override val id: RdId get() = RdId(-5664758064078165144)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdX509CertificateFile  {
            // The payload is just the path string, the mirror of write, so no length or tag
            // surrounds it.
            val _filePath = buffer.readString()
            return RdX509CertificateFile(_filePath)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdX509CertificateFile)  {
            buffer.writeString(value.filePath)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Classes must match exactly, so an object of any other class is never equal even if it
        // has a filePath.
        if (other == null || other::class != this::class) return false
        
        other as RdX509CertificateFile
        
        if (filePath != other.filePath) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, 0*31 + h leaves the result equal to filePath.hashCode(); equal paths
        // therefore hash alike, which keeps it consistent with equals.
        __r = __r*31 + filePath.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdX509CertificateFile (")
        printer.indent {
            print("filePath = "); filePath.print(printer); println()
        }
        printer.print(")")
    }
}
