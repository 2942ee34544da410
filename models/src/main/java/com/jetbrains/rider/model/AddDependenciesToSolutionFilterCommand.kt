/*
 * Carries a request that names a project by integer id, together with a flag for the full
 * dependency tree, and lets the rd protocol serialize it. The companion marshaller writes the Int
 * and then the Boolean, and reads them back in the same order. equals, hashCode and print all
 * cover both fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class AddDependenciesToSolutionFilterCommand (
    val projectId: Int,
    val fullDependencyTree: Boolean
) : IPrintable {
    
    companion object : IMarshaller<AddDependenciesToSolutionFilterCommand> {
        override val id: RdId get() = RdId(-688991711392156120L)
        
        override val _type: KClass<AddDependenciesToSolutionFilterCommand> = AddDependenciesToSolutionFilterCommand::class
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AddDependenciesToSolutionFilterCommand  {
            // Reads must follow write's order, Int first and then Boolean, since the buffer
            // carries no field markers.
            val projectId = buffer.readInt()
            val fullDependencyTree = buffer.readBool()
            return AddDependenciesToSolutionFilterCommand(projectId, fullDependencyTree)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AddDependenciesToSolutionFilterCommand)  {
            buffer.writeInt(value.projectId)
            buffer.writeBool(value.fullDependencyTree)
        }
        
        
    }
    /**
     * Two commands are equal only when both projectId and fullDependencyTree match.
     */
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as AddDependenciesToSolutionFilterCommand
        
        if (projectId != other.projectId) return false
        if (fullDependencyTree != other.fullDependencyTree) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // The Int hashes to itself and the Boolean to 1231 or 1237. For example, with projectId 5
        // and fullDependencyTree true: 0*31+5 = 5, then 5*31+1231 = 1386.
        var __r = 0
        __r = __r*31 + projectId.hashCode()
        __r = __r*31 + fullDependencyTree.hashCode()
        return __r
    }
    /**
     * Output has the same shape as the other models: the type name, one indented line per field,
     * then a closing parenthesis.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("AddDependenciesToSolutionFilterCommand (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("fullDependencyTree = "); fullDependencyTree.print(printer); println()
        }
        printer.print(")")
    }
}
