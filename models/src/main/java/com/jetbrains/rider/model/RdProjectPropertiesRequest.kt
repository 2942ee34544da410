/*
 * Describes a request that names one project by its path and gives it an rd marshaller that sends
 * that path as a single string. equals and hashCode are written out and compare projectPath alone,
 * so the path is the only thing that identifies a request. print writes an indented, multi-line
 * description through a PrettyPrinter.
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

data class RdProjectPropertiesRequest (
    val projectPath: String
) :  IPrintable {
    
    companion object : IMarshaller<RdProjectPropertiesRequest> {
        override val _type: KClass<RdProjectPropertiesRequest> = RdProjectPropertiesRequest::class
        override val id: RdId get() = RdId(-2407609324811792760)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectPropertiesRequest  {
            val projectPath = buffer.readString()
            return RdProjectPropertiesRequest(projectPath)
        }
        
        /**
         * read and write each handle exactly one string, so the payload carries nothing besides
         * the path.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectPropertiesRequest)  {
            buffer.writeString(value.projectPath)
        }
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdProjectPropertiesRequest
        
        // Paths are compared as plain strings, so "a/b.csproj" and "a/./b.csproj" count as
        // different requests.
        if (projectPath != other.projectPath) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + projectPath.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectPropertiesRequest (")
        run {
            printer.indent {
                run {
                    print("projectPath = ")
                    projectPath.print(printer)
                    println()
                }
            }
        }
        printer.print(")")
    }
}
