/*
 * Describes a build message event, a BuildEventBase subtype that adds an optional project and a
 * message kind to the inherited message text. On the wire, the companion marshaller puts the
 * inherited message first, then the nullable projectId, then the kind enum. read restores that
 * order before calling the constructor, whose parameter order differs. equals, hashCode and print
 * cover all three fields, and toString reuses print on a single-line printer.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class MessageBuildEvent (
        val projectId: com.jetbrains.rider.model.ProjectId?,
        val kind: com.jetbrains.rider.model.BuildMessageKind,
        message: String
) : BuildEventBase(message)
{
    //companion
    
    companion object : IMarshaller<MessageBuildEvent> {
        override val _type: KClass<MessageBuildEvent> = MessageBuildEvent::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(1662646510616991840L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MessageBuildEvent  {
            // The wire order is message, projectId, kind, unlike the constructor's projectId,
            // kind, message, so read gathers all three values before it builds the object.
            val message = buffer.readString()
            // readNullable pairs with the writeNullable below, so an event with no project comes
            // back with a null projectId instead of a ProjectId.
            val projectId = buffer.readNullable{ ProjectId.read(ctx, buffer) }
            val kind = buffer.readEnum<BuildMessageKind>()
            return MessageBuildEvent(projectId, kind, message)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MessageBuildEvent)  {
            buffer.writeString(value.message)
            buffer.writeNullable(value.projectId) { ProjectId.write(ctx, buffer, it) }
            buffer.writeEnum(value.kind)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        return projectId == (other as MessageBuildEvent).projectId &&
               kind == (other as MessageBuildEvent).kind &&
               message == (other as MessageBuildEvent).message
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // A null projectId contributes 0, so for such an event the result reduces to
        // kind.hashCode()*31 + message.hashCode().
        __r = __r*31 + (if (projectId != null) projectId.hashCode() else 0)
        __r = __r*31 + kind.hashCode()
        __r = __r*31 + message.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MessageBuildEvent (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("kind = "); kind.print(printer); println()
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
