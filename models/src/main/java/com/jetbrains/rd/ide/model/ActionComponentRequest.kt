/*
 * Carries an action id, a place string, a factory number and a project id as one value sent over
 * the protocol; the companion serializes it field by field and print renders it for diagnostics.
 * As a data class it gets structural equals, hashCode and toString from its four properties.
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

data class ActionComponentRequest (
    val actionId: String,
    val place: String,
    val factoryId: Int,
    val projectId: RdProjectId
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ActionComponentRequest> {
        override val _type: KClass<ActionComponentRequest> = ActionComponentRequest::class
        override val id: RdId get() = RdId(7429576688113936667)
        
        /**
         * Fields are read positionally in exactly the order write emits them, so swapping or
         * inserting a step on only one side would misread every following value.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionComponentRequest  {
            val actionId = buffer.readString()
            val place = buffer.readString()
            val factoryId = buffer.readInt()
            // The project id is decoded by its own marshaller, so its byte layout is defined
            // there, not here.
            val projectId = RdProjectId.read(ctx, buffer)
            return ActionComponentRequest(actionId, place, factoryId, projectId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionComponentRequest)  {
            buffer.writeString(value.actionId)
            buffer.writeString(value.place)
            buffer.writeInt(value.factoryId)
            RdProjectId.write(ctx, buffer, value.projectId)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionComponentRequest (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("place = "); place.print(printer); println()
            print("factoryId = "); factoryId.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
}
