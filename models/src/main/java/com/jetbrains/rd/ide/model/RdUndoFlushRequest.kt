/*
 * Carries a request tied to one project, storing only the project id, which it hands to its parent
 * type. The marshaller writes that id and reads it back from the same position. Equality and
 * hashing rest on that id alone, and print lays it out as one indented field that toString keeps
 * on a single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdUndoFlushRequest (
    projectId: RdProjectId
) : RdAbstractUndoRequest(
    projectId
    ) {
    //companion
    
    companion object : IMarshaller<RdUndoFlushRequest> {
        override val _type: KClass<RdUndoFlushRequest> = RdUndoFlushRequest::class
        
        override val id: RdId get() = RdId(-434838896237197900)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUndoFlushRequest {
            // The sole field is read first and only, so read must mirror write exactly. Adding a
            // field means changing both methods in the same order.
            val projectId = RdProjectId.read(ctx, buffer)
            return RdUndoFlushRequest(
                projectId
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUndoFlushRequest) {
            RdProjectId.write(ctx, buffer, value.projectId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact runtime classes are compared, so a subclass instance is never equal even when its
        // project id matches.
        if (other == null || other::class != this::class) return false
        
        other as RdUndoFlushRequest
        
        if (projectId != other.projectId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // With one field, the result is just projectId.hashCode(), because 0*31 adds nothing.
        __r = __r*31 + projectId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdUndoFlushRequest (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
