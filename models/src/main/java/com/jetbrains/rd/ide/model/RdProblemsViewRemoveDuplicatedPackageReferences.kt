/*
 * Describes a problems-view action that targets a whole project, identified by id and name,
 * instead of one package. It gives that action a binary marshaller along with value-based equals,
 * hashCode and printing over those two fields. write emits the id as an int and then the name as a
 * string, and read takes them back in that same order.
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
 * Removes duplicating package references in the project with id [projectId] and name [projectName]
 */
class RdProblemsViewRemoveDuplicatedPackageReferences (
    val projectId: Int,
    val projectName: String
) : RdProblemsViewActionBase()  {
    //companion
    
    companion object : IMarshaller<RdProblemsViewRemoveDuplicatedPackageReferences> {
        override val _type: KClass<RdProblemsViewRemoveDuplicatedPackageReferences> = RdProblemsViewRemoveDuplicatedPackageReferences::class
        /**
         * Constant id for this marshaller; changing it on only one side stops this action from
         * being matched to its marshaller.
         */
        override val id: RdId = RdId(202699802318413683L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProblemsViewRemoveDuplicatedPackageReferences  {
            // The int is read before the string to mirror write; reading the name first would
            // misparse both fields.
            val projectId = buffer.readInt()
            val projectName = buffer.readString()
            return RdProblemsViewRemoveDuplicatedPackageReferences(projectId, projectName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProblemsViewRemoveDuplicatedPackageReferences)  {
            buffer.writeInt(value.projectId)
            buffer.writeString(value.projectName)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdProblemsViewRemoveDuplicatedPackageReferences
        
        if (projectId != other.projectId) return false
        if (projectName != other.projectName) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With projectId 2 and a name that hashes to h, the result is 2*31 + h = 62 + h, so both
        // fields affect the hash, as equals requires.
        __r = __r*31 + projectId.hashCode()
        __r = __r*31 + projectName.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProblemsViewRemoveDuplicatedPackageReferences (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("projectName = "); projectName.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Same text as print, rendered on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
