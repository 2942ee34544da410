/*
 * Pairs a runnable project kind with a target framework string for transfer over the rd protocol.
 * The companion marshaller writes the kind first, through RunnableProjectKind's own marshaller,
 * and then the string; read consumes them in that same order. Equality, hashing and printing cover
 * both fields.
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

data class ProjectProperties (
    val runnableProjectKind : RunnableProjectKind,
    val targetFramework : String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ProjectProperties> {
        override val _type: KClass<ProjectProperties> = ProjectProperties::class
        override val id: RdId get() = RdId(-488649971898551975)
        
        /**
         * The kind must be read before the string because write emits it first; swapping them
         * would misalign the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProjectProperties = ProjectProperties(
            RunnableProjectKind.read(ctx, buffer),
            buffer.readString()
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProjectProperties)  {
            RunnableProjectKind.write(ctx, buffer, value.runnableProjectKind)
            buffer.writeString(value.targetFramework)
        }
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, so subclass instances never compare equal.
        if (other == null || other::class != this::class) return false
        
        other as ProjectProperties
        
        if (runnableProjectKind != other.runnableProjectKind) return false
        if (targetFramework != other.targetFramework) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        // Worked example: with kind hash k and framework hash f, the result is (0*31 + k)*31 + f,
        // that is 31k + f, wrapping on Int overflow.
        __r = __r*31 + runnableProjectKind.hashCode()
        __r = __r*31 + targetFramework.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ProjectProperties (")
        printer.indent {
            print("runnableProjectKind = "); runnableProjectKind.print(printer); println()
            print("targetFramework = "); targetFramework.print(printer); println()
        }
        printer.print(")")
    }
}
