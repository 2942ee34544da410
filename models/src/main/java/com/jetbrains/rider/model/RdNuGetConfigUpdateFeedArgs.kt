/*
 * Bundles a feed update: an origin string, the old and new RdNuGetFeedDetails, and optional
 * credentials for the new package source. The marshaller hands both details values to
 * RdNuGetFeedDetails.read and write. It hands the credentials to RdNuGetFeedCredentials inside a
 * nullable wrapper. It passes the same ctx and buffer along, so all the fields land in one stream.
 * Both directions use the same order: origin, old, new, credentials.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdNuGetConfigUpdateFeedArgs (
    val origin: String,
    val oldValue: RdNuGetFeedDetails,
    val newValue: RdNuGetFeedDetails,
    val newPackageSourceCredentials: RdNuGetFeedCredentials?
) : IPrintable {
    
    companion object : IMarshaller<RdNuGetConfigUpdateFeedArgs> {
        override val _type: KClass<RdNuGetConfigUpdateFeedArgs> = RdNuGetConfigUpdateFeedArgs::class
        override val id: RdId get() = RdId(-4719649776306414608L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetConfigUpdateFeedArgs  {
            val origin = buffer.readString()
            // oldValue and newValue share a type, so only their position tells them apart. Reading
            // them in any order other than write's would swap them silently.
            val oldValue = RdNuGetFeedDetails.read(ctx, buffer)
            val newValue = RdNuGetFeedDetails.read(ctx, buffer)
            // Credentials may be absent. The wrapper calls RdNuGetFeedCredentials.read only when
            // the stream says a value follows.
            val newPackageSourceCredentials = buffer.readNullable { RdNuGetFeedCredentials.read(ctx, buffer) }
            return RdNuGetConfigUpdateFeedArgs(origin, oldValue, newValue, newPackageSourceCredentials)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetConfigUpdateFeedArgs)  {
            buffer.writeString(value.origin)
            RdNuGetFeedDetails.write(ctx, buffer, value.oldValue)
            RdNuGetFeedDetails.write(ctx, buffer, value.newValue)
            // A null newPackageSourceCredentials skips the credentials writer completely, which
            // keeps the stream in step with the nullable read above.
            buffer.writeNullable(value.newPackageSourceCredentials) { RdNuGetFeedCredentials.write(ctx, buffer, it) }
        }
        
        
    }
    /**
     * Each nested value gets the same printer, so its output sits inside this block's indentation.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetConfigUpdateFeedArgs (")
        printer.indent {
            print("origin = "); origin.print(printer); println()
            print("oldValue = "); oldValue.print(printer); println()
            print("newValue = "); newValue.print(printer); println()
            print("newPackageSourceCredentials = "); newPackageSourceCredentials.print(printer); println()
        }
        printer.print(")")
    }
}
