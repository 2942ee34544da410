/*
 * Carries one install request (a project number plus a package id and version), sent over the rd
 * protocol by the companion marshaller and shown in logs by print. Write and read must keep the
 * same field order, since the buffer holds no field names.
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

data class RdNuGetInstallOneRequest (
    val projectId: Int,
    val packageId: String,
    val packageVersion: String
) : IPrintable {
    
    companion object : IMarshaller<RdNuGetInstallOneRequest> {
        override val _type: KClass<RdNuGetInstallOneRequest> = RdNuGetInstallOneRequest::class
        /**
         * Fixed protocol id for this type, built anew on each access, which must match the peer's
         * id.
         */
        override val id: RdId get() = RdId(6718557222344989946)
        
        @Suppress("DuplicatedCode", "UNCHECKED_CAST")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetInstallOneRequest)  {
            // Order is an int, then two strings: for projectId 5, package "A" and version "1.0",
            // the buffer receives 5, "A", "1.0" in that sequence.
            buffer.writeInt(value.projectId)
            buffer.writeString(value.packageId)
            buffer.writeString(value.packageVersion)
        }
        
        @Suppress("DuplicatedCode", "UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetInstallOneRequest  {
            val projectId = buffer.readInt()
            // Swapping these two string reads would silently exchange package id and version.
            val packageId = buffer.readString()
            val packageVersion = buffer.readString()
            return RdNuGetInstallOneRequest(projectId, packageId, packageVersion)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetInstallOneRequest (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("packageId = "); packageId.print(printer); println()
            print("packageVersion = "); packageVersion.print(printer); println()
        }
        printer.print(")")
    }
}
