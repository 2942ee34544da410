/*
 * Wraps a single project path string as a request message and serializes it as that one string.
 * The companion's read and write handle only the path. The class bases equality and hashing on the
 * path alone and adds an indented pretty print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Declared as a data class, yet it overrides equals and hashCode in its body, and both depend only
 * on projectPath.
 */
data class RdUpdateCodeGeneratorNuGetPackageRequest (
    val projectPath: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdUpdateCodeGeneratorNuGetPackageRequest> {
        override val _type: KClass<RdUpdateCodeGeneratorNuGetPackageRequest> = RdUpdateCodeGeneratorNuGetPackageRequest::class
        override val id: RdId get() = RdId(-6067098064163430656)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUpdateCodeGeneratorNuGetPackageRequest  {
            val projectPath = buffer.readString()
            return RdUpdateCodeGeneratorNuGetPackageRequest(projectPath)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUpdateCodeGeneratorNuGetPackageRequest)  {
            buffer.writeString(value.projectPath)
        }
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        // Comparing exact classes keeps equality from matching an instance of any other type.
        if (other == null || other::class != this::class) return false
        
        other as RdUpdateCodeGeneratorNuGetPackageRequest
        
        if (projectPath != other.projectPath) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the result is 0*31 plus the path's hash, which is just the string's own
        // hash code.
        __r = __r*31 + projectPath.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUpdateCodeGeneratorNuGetPackageRequest (")
        printer.indent {
            // The path is printed through the library's print extension, one indent level inside
            // the header line.
            print("projectPath = "); projectPath.print(printer); println()
        }
        printer.print(")")
    }
}
