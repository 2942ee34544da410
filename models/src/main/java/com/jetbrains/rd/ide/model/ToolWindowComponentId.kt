/*
 * Identifies a tool window component by pairing a project id with a string id, and extends
 * ComponentId so it can be used wherever that base is expected. The companion writes projectId and
 * then id, and read consumes them in the same order. equals, hashCode and print cover the same two
 * fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ToolWindowComponentId (
    val projectId: RdProjectId,
    val id: String
) : ComponentId()
{
    //companion
    
    companion object : IMarshaller<ToolWindowComponentId> {
        override val _type: KClass<ToolWindowComponentId> get() = ToolWindowComponentId::class
        /**
         * This is the type's RdId on the companion, separate from the instance's String id
         * property.
         */
        override val id: RdId get() = RdId(413093513248846813)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ToolWindowComponentId  {
            // projectId comes before id on the wire, matching write below.
            val projectId = RdProjectId.read(ctx, buffer)
            val id = buffer.readString()
            return ToolWindowComponentId(projectId, id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ToolWindowComponentId)  {
            RdProjectId.write(ctx, buffer, value.projectId)
            buffer.writeString(value.id)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact classes, so an instance of a subclass never compares equal.
        if (other == null || other::class != this::class) return false
        
        other as ToolWindowComponentId
        
        if (projectId != other.projectId) return false
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // For example, a projectId hashing to 2 and an id of "a" (hash 97) give 2*31+97 = 159.
        var __r = 0
        __r = __r*31 + projectId.hashCode()
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ToolWindowComponentId (") 
        printer.indent { 
            print("projectId = "); projectId.print(printer); println()
            print("id = "); id.print(printer); println()
        } 
        printer.print(")") 
    }
}
