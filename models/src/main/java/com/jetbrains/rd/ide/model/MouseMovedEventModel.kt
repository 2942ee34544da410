/*
 * An inlay mouse event that carries a nested presentation model, the underlying mouse event, a
 * translated point and an internalId, plus the Long id from InlayMouseEvent. The companion
 * marshaller writes id first, even though it is the last constructor parameter. read consumes the
 * fields in that same order and then passes id last to the constructor. The two abstract-typed
 * fields go through ctx.serializers, so the concrete class of each is carried with the value.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class MouseMovedEventModel (
    val internalId: Int,
    val innerPresentationModel: InlayPresentationModel,
    val mouseEvent: MouseEventModel,
    val translated: PointModel,
    id: Long
) : InlayMouseEvent(id) {
    //companion
    
    companion object : IMarshaller<MouseMovedEventModel> {
        override val _type: KClass<MouseMovedEventModel> = MouseMovedEventModel::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(3706665128321100048)
        
        /**
         * Fields must be read in the exact order that write emitted them: id, internalId,
         * innerPresentationModel, mouseEvent, translated.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MouseMovedEventModel {
            val id = buffer.readLong()
            val internalId = buffer.readInt()
            // InlayPresentationModel and MouseEventModel are passed here as the companion objects
            // used by readPolymorphic for the declared base type.
            val innerPresentationModel = ctx.serializers.readPolymorphic<InlayPresentationModel>(ctx, buffer, InlayPresentationModel)
            val mouseEvent = ctx.serializers.readPolymorphic<MouseEventModel>(ctx, buffer, MouseEventModel)
            // PointModel has a fixed type, so its own marshaller is called directly with no
            // polymorphic dispatch.
            val translated = PointModel.read(ctx, buffer)
            return MouseMovedEventModel(internalId, innerPresentationModel, mouseEvent, translated, id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MouseMovedEventModel) {
            // id is written before internalId, and read depends on that order, so the two methods
            // have to be changed together.
            buffer.writeLong(value.id)
            buffer.writeInt(value.internalId)
            ctx.serializers.writePolymorphic(ctx, buffer, value.innerPresentationModel)
            ctx.serializers.writePolymorphic(ctx, buffer, value.mouseEvent)
            PointModel.write(ctx, buffer, value.translated)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check keeps a subclass instance with identical fields from being equal
        // to this.
        if (other?.javaClass != javaClass) return false
        
        other as MouseMovedEventModel
        
        if (internalId != other.internalId) return false
        // Nested models are compared with their own equals, so equality goes as deep as those
        // implementations do.
        if (innerPresentationModel != other.innerPresentationModel) return false
        if (mouseEvent != other.mouseEvent) return false
        if (translated != other.translated) return false
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // The fields are combined in constructor order, so swapping two fields changes the hash.
        var __r = 0
        __r = __r*31 + internalId.hashCode()
        __r = __r*31 + innerPresentationModel.hashCode()
        __r = __r*31 + mouseEvent.hashCode()
        __r = __r*31 + translated.hashCode()
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("MouseMovedEventModel (")
        printer.indent {
            print("internalId = "); internalId.print(printer); println()
            print("innerPresentationModel = "); innerPresentationModel.print(printer); println()
            print("mouseEvent = "); mouseEvent.print(printer); println()
            print("translated = "); translated.print(printer); println()
            print("id = "); id.print(printer); println()
            
        }
        printer.print(")")
    }
    
    /**
     * toString prints the nested models inline through their own print methods.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
