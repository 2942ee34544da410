/*
 * Holds a response that lists action ids, integer indices, disabled action ids and a component id,
 * and a companion marshaller that encodes and decodes it on an rd buffer. The write method emits
 * the three lists first and the polymorphic component id last. The read method takes them back in
 * exactly that order, so the two methods must change together. The print method gives a readable
 * multi-line dump of all four fields.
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

data class ActionPromotionResponse (
    val actionIds: List<String>,
    val indices: List<Int>,
    val disabledIds: List<String>,
    val controlId: ComponentId
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ActionPromotionResponse> {
        override val _type: KClass<ActionPromotionResponse> = ActionPromotionResponse::class
        /**
         * A constant id that is rebuilt on each access and differs from the request's id, which
         * keeps the two types distinct when both are serialized.
         */
        override val id: RdId get() = RdId(-5941005780207154981L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionPromotionResponse  {
            // The fields are read in the same order as write: actionIds, indices, disabledIds,
            // controlId.
            val actionIds = buffer.readList { buffer.readString() }
            // Indices are plain ints with no polymorphic tag, unlike controlId.
            val indices = buffer.readList { buffer.readInt() }
            val disabledIds = buffer.readList { buffer.readString() }
            val controlId = ctx.serializers.readPolymorphic<ComponentId>(ctx, buffer, ComponentId.Companion) 
            return ActionPromotionResponse(actionIds, indices, disabledIds, controlId)
        }
        
        /**
         * This order is the wire layout that read depends on.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionPromotionResponse)  {
            buffer.writeList(value.actionIds) { v -> buffer.writeString(v) }
            buffer.writeList(value.indices) { v -> buffer.writeInt(v) }
            buffer.writeList(value.disabledIds) { v -> buffer.writeString(v) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.controlId)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionPromotionResponse (")
        printer.indent {
            print("actionIds = "); actionIds.print(printer); println()
            print("indices = "); indices.print(printer); println()
            print("disabledIds = "); disabledIds.print(printer); println()
            print("controlId = "); controlId.print(printer); println()
        }
        printer.print(")")
    }
}
