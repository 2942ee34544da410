/*
 * Pairs a set of projects with a package id as a printable request value. Its marshaller hands the
 * projects field to RdNuGetProjects' own read and write, then handles the package id as a plain
 * string, so the layout is projects first and id second in both directions. equals and hashCode
 * compare both fields, and print lays them out indented.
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

data class RdNuGetUninstallRequest (
    val projects: RdNuGetProjects,
    val packageId: String
) : IPrintable {
    companion object : IMarshaller<RdNuGetUninstallRequest> {
        override val _type: KClass<RdNuGetUninstallRequest> = RdNuGetUninstallRequest::class
        
        override val id: RdId get() = RdId(8984471748086435031L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetUninstallRequest {
            // Reading must follow write order: the nested projects block is consumed before the
            // package id string.
            val projects = RdNuGetProjects.read(ctx, buffer)
            val packageId = buffer.readString()
            return RdNuGetUninstallRequest(projects, packageId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetUninstallRequest) {
            RdNuGetProjects.write(ctx, buffer, value.projects)
            buffer.writeString(value.packageId)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means an object of any other type, even with the same field
        // values, is never equal.
        if (other == null || other::class != this::class) return false
        
        other as RdNuGetUninstallRequest
        
        if (projects != other.projects) return false
        if (packageId != other.packageId) return false
        
        return true
    }
    override fun hashCode(): Int {
        var result = 0
        // For example, with projects hashing to 2 and packageId to 3, result becomes 0*31+2 = 2,
        // then 2*31+3 = 65.
        result = result * 31 + projects.hashCode()
        result = result * 31 + packageId.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdNuGetUninstallRequest (")
        printer.indent {
            print("projects = "); projects.print(printer); println()
            print("packageId = "); packageId.print(printer); println()
        }
        printer.print(")")
    }
}
