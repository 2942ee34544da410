/*
 * Wraps a project name as a test request argument and serializes it as a single string through its
 * companion marshaller. Equality, hashing and the pretty-printed form all depend only on
 * projectName, and toString renders that printed form on one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ProjectTestRequest(val projectName: String) : TestRequestArgs() {
    
    /**
     * The marshaller reads back exactly the one string that write emits, so adding a field means
     * changing both methods together.
     */
    companion object : IMarshaller<ProjectTestRequest> {
        override val _type: KClass<ProjectTestRequest> = ProjectTestRequest::class
        override val id: RdId get() = RdId(3301533247291719223)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProjectTestRequest  {
            val projectName = buffer.readString()
            return ProjectTestRequest(projectName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProjectTestRequest)  {
            buffer.writeString(value.projectName)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Runtime classes are compared, so an instance of a different TestRequestArgs subtype is
        // never equal to this one, whatever its fields.
        if (other?.javaClass != javaClass) return false
        
        other as ProjectTestRequest
        
        if (projectName != other.projectName) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the seed 0 drops out, so the hash equals projectName.hashCode().
        __r = __r*31 + projectName.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ProjectTestRequest (")
        printer.indent {
            print("projectName = "); projectName.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
