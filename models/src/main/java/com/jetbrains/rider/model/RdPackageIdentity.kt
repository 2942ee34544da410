/*
 * Identifies a package by name and version as an immutable pair that the rd framework can
 * serialize. The companion object writes the name and then the version as plain strings, and read
 * takes them back in that order. Neither field is nullable, so there is no presence marker on the
 * wire. print lists both fields.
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

data class RdPackageIdentity (
    val name: String,
    val version: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdPackageIdentity> {
        override val _type: KClass<RdPackageIdentity> = RdPackageIdentity::class
        
        /**
         * Constant type key for this marshaller; the getter returns a new RdId of the same value
         * on every access.
         */
        override val id: RdId get() = RdId(-8446990659378435393)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPackageIdentity  {
            // Both strings are read in write's order: name, then version.
            val name = buffer.readString()
            val version = buffer.readString()
            return RdPackageIdentity(name, version)
        }
        
        /**
         * Only the two strings are written, so a reader must know this type in advance from the id
         * above.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPackageIdentity)  {
            buffer.writeString(value.name)
            buffer.writeString(value.version)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPackageIdentity (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("version = "); version.print(printer); println()
        }
        printer.print(")")
    }
}
