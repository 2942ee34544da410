/*
 * Describes a problems-view action that names one package reference, by package id and version,
 * inside a project given by id and name. It also provides the action's wire format, value
 * equality, hashing and printing. The companion writes and reads one int followed by three strings
 * in a single fixed order. equals, hashCode and print cover the same four fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Removes [packageId] reference with diff version [packageVersion] in the project with id [projectId] and name [projectName]
 */
class RdProblemsViewRemoveDiffVersionPackageReference (
    val projectId: Int,
    val projectName: String,
    val packageId: String,
    val packageVersion: String
) : RdProblemsViewActionBase()  {
    //companion
    
    companion object : IMarshaller<RdProblemsViewRemoveDiffVersionPackageReference> {
        override val _type: KClass<RdProblemsViewRemoveDiffVersionPackageReference> = RdProblemsViewRemoveDiffVersionPackageReference::class
        /**
         * Constant identifier for this action type; both ends must agree on it for this marshaller
         * to be the one chosen when an action list holds this subclass.
         */
        override val id: RdId = RdId(6308703305659453590L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProblemsViewRemoveDiffVersionPackageReference  {
            // The read order must match write exactly. The three trailing strings have the same
            // type, so swapping two of them on only one side would raise no error but would
            // quietly exchange, for example, packageId and packageVersion.
            val projectId = buffer.readInt()
            val projectName = buffer.readString()
            val packageId = buffer.readString()
            val packageVersion = buffer.readString()
            return RdProblemsViewRemoveDiffVersionPackageReference(projectId, projectName, packageId, packageVersion)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProblemsViewRemoveDiffVersionPackageReference)  {
            buffer.writeInt(value.projectId)
            buffer.writeString(value.projectName)
            buffer.writeString(value.packageId)
            buffer.writeString(value.packageVersion)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Needs the exact same class; two instances are equal only when all four fields match.
        if (other == null || other::class != this::class) return false
        
        other as RdProblemsViewRemoveDiffVersionPackageReference
        
        if (projectId != other.projectId) return false
        if (projectName != other.projectName) return false
        if (packageId != other.packageId) return false
        if (packageVersion != other.packageVersion) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, a projectId of 1 gives 1, and a projectName hashing to h then gives
        // 1*31 + h, before the two package fields are folded in the same way.
        __r = __r*31 + projectId.hashCode()
        __r = __r*31 + projectName.hashCode()
        __r = __r*31 + packageId.hashCode()
        __r = __r*31 + packageVersion.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProblemsViewRemoveDiffVersionPackageReference (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("projectName = "); projectName.print(printer); println()
            print("packageId = "); packageId.print(printer); println()
            print("packageVersion = "); packageVersion.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Same text as print, but on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
