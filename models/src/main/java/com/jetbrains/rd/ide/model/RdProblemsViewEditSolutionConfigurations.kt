/*
 * Describes a problems view action that edits solution configurations, with a text value and an
 * optional project id. It is serialized through the companion marshaller. Unlike the
 * project-properties action, projectId may be null, so it travels through the nullable read and
 * write helpers. Read and write handle projectId before text, and equality, hashing and printing
 * cover both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProblemsViewEditSolutionConfigurations (
    val projectId: Int?,
    val text: String
) : RdProblemsViewActionBase()  {
    //companion
    
    companion object : IMarshaller<RdProblemsViewEditSolutionConfigurations> {
        override val _type: KClass<RdProblemsViewEditSolutionConfigurations> = RdProblemsViewEditSolutionConfigurations::class
        override val id: RdId get() = RdId(2505445350664960542)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProblemsViewEditSolutionConfigurations  {
            // Mirrors writeNullable below, so a null projectId written by the other side comes
            // back as null rather than as an int.
            val projectId = buffer.readNullable { buffer.readInt() }
            val text = buffer.readString()
            return RdProblemsViewEditSolutionConfigurations(projectId, text)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProblemsViewEditSolutionConfigurations)  {
            buffer.writeNullable(value.projectId) { buffer.writeInt(it) }
            buffer.writeString(value.text)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This compares exact classes, so it never equals the project-properties action even when
        // the field values are identical.
        if (other == null || other::class != this::class) return false
        
        other as RdProblemsViewEditSolutionConfigurations
        
        if (projectId != other.projectId) return false
        if (text != other.text) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // A null projectId contributes 0, the same as projectId 0, so the two hash alike while
        // equals still tells them apart. With a null projectId and text "a", the result is 0*31+97
        // = 97.
        __r = __r*31 + if (projectId != null) projectId.hashCode() else 0
        __r = __r*31 + text.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProblemsViewEditSolutionConfigurations (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
