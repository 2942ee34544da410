/*
 * Holds a request that carries a place string, data-context constants, call policies, action id
 * strings and a component id, together with a companion marshaller that moves these fields to and
 * from an rd buffer. The write method emits the fields in a fixed sequence: place, dataContext,
 * areDelegating, actionIds, controlId. The read method must consume them in that same sequence, or
 * every later field is decoded from the wrong bytes. Elements of abstract types go through the
 * context's polymorphic serializers, while strings are written directly. The print method renders
 * each field on its own indented line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ActionPromotionRequest (
    val place: String,
    val dataContext: List<RdDataConstant>,
    val areDelegating: List<ActionCallPolicyBase>,
    val actionIds: List<String>,
    val controlId: ComponentId
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ActionPromotionRequest> {
        override val _type: KClass<ActionPromotionRequest> = ActionPromotionRequest::class
        /**
         * A getter that builds the same constant id on every access; the reading and the writing
         * sides must agree on it to match this type.
         */
        override val id: RdId get() = RdId(-4952095431288274251L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionPromotionRequest  {
            val place = buffer.readString()
            // Each list element is read polymorphically, so a concrete subtype of RdDataConstant
            // written by the peer comes back as that subtype rather than as the base type.
            val dataContext = buffer.readList { ctx.serializers.readPolymorphic<RdDataConstant>(ctx, buffer, RdDataConstant.Companion) }
            val areDelegating = buffer.readList { ctx.serializers.readPolymorphic<ActionCallPolicyBase>(ctx, buffer, ActionCallPolicyBase.Companion) }
            val actionIds = buffer.readList { buffer.readString() }
            // The component id is the last field because write emits it last.
            val controlId = ctx.serializers.readPolymorphic<ComponentId>(ctx, buffer, ComponentId.Companion) 
            return ActionPromotionRequest(place, dataContext, areDelegating, actionIds, controlId)
        }
        
        /**
         * Must mirror read field for field; inserting or reordering a field here without the same
         * change in read corrupts decoding.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionPromotionRequest)  {
            buffer.writeString(value.place)
            buffer.writeList(value.dataContext) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeList(value.areDelegating) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeList(value.actionIds) { v -> buffer.writeString(v) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.controlId)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionPromotionRequest (")
        // Inside this block the printer is the receiver, so the bare print and println calls go to
        // it at the increased indent.
        printer.indent {
            print("place = "); place.print(printer); println()
            print("dataContext = "); dataContext.print(printer); println()
            print("areDelegating = "); areDelegating.print(printer); println()
            print("actionIds = "); actionIds.print(printer); println()
            print("controlId = "); controlId.print(printer); println()
        }
        printer.print(")")
    }
}
