/*
 * Describes a problems view action that edits a project's properties, given an integer project id
 * and a text value. It is serialized through the companion marshaller. Read takes projectId then
 * text, in the same order write emits them, so changing one side requires changing the other.
 * Equality, hashing and both print forms use only these two fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProblemsViewEditProjectProperties (
    val projectId: Int,
    val text: String
) : RdProblemsViewActionBase()  {
    //companion
    
    companion object : IMarshaller<RdProblemsViewEditProjectProperties> {
        override val _type: KClass<RdProblemsViewEditProjectProperties> = RdProblemsViewEditProjectProperties::class
        override val id: RdId get() = RdId(2207305576960394788)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProblemsViewEditProjectProperties  {
            // Fields come off the buffer in declaration order, and swapping these reads would
            // misalign every later value.
            val projectId = buffer.readInt()
            val text = buffer.readString()
            return RdProblemsViewEditProjectProperties(projectId, text)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProblemsViewEditProjectProperties)  {
            buffer.writeInt(value.projectId)
            buffer.writeString(value.text)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdProblemsViewEditProjectProperties
        
        if (projectId != other.projectId) return false
        if (text != other.text) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // For example, projectId 5 and text "a" give 0*31+5 = 5, then 5*31+97 = 252.
        __r = __r*31 + projectId.hashCode()
        __r = __r*31 + text.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProblemsViewEditProjectProperties (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // Reuses print with a single-line printer, so the string shows the same fields without
        // line breaks.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
