/*
 * Carries three strings describing a project and one of its files as preview data, and pairs them
 * with a companion marshaller that writes and reads them as three consecutive strings. Read and
 * write must keep the same field order, since the stream holds no field names. Equality and
 * hashing cover all three fields, and printing renders each field on its own indented line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdFileProjectDataForPreview (
    val projectCanonicalPath: String,
    val projectFileCanonicalPath: String,
    val projectFileBuildAction: String
) : RdDataForPreview()
{
    //companion
    
    companion object : IMarshaller<RdFileProjectDataForPreview> {
        override val _type: KClass<RdFileProjectDataForPreview> = RdFileProjectDataForPreview::class
        
        override val id: RdId get() = RdId(3868687347401179969L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileProjectDataForPreview  {
            // Fields come off the buffer in the exact order write puts them on: project path,
            // project file path, then build action. All three are strings, so swapping any two
            // would silently mix up the values rather than fail.
            val projectCanonicalPath = buffer.readString()
            val projectFileCanonicalPath = buffer.readString()
            val projectFileBuildAction = buffer.readString()
            return RdFileProjectDataForPreview(projectCanonicalPath, projectFileCanonicalPath, projectFileBuildAction)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileProjectDataForPreview)  {
            buffer.writeString(value.projectCanonicalPath)
            buffer.writeString(value.projectFileCanonicalPath)
            buffer.writeString(value.projectFileBuildAction)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of any other RdDataForPreview type is
        // never equal, even if its fields match.
        if (other == null || other::class != this::class) return false
        
        other as RdFileProjectDataForPreview
        
        if (projectCanonicalPath != other.projectCanonicalPath) return false
        if (projectFileCanonicalPath != other.projectFileCanonicalPath) return false
        if (projectFileBuildAction != other.projectFileBuildAction) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Each field is folded in as r*31 + hash, giving a*961 + b*31 + c for field hashes a, b
        // and c, with Int overflow wrapping around.
        __r = __r*31 + projectCanonicalPath.hashCode()
        __r = __r*31 + projectFileCanonicalPath.hashCode()
        __r = __r*31 + projectFileBuildAction.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdFileProjectDataForPreview (")
        printer.indent {
            print("projectCanonicalPath = "); projectCanonicalPath.print(printer); println()
            print("projectFileCanonicalPath = "); projectFileCanonicalPath.print(printer); println()
            print("projectFileBuildAction = "); projectFileBuildAction.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Renders through print on a single-line printer, so the indented multi-line layout collapses
     * into one string.
     */
    override fun toString(): String = PrettyPrinter().singleLine().apply {
        print(this)
    }.toString()
}
