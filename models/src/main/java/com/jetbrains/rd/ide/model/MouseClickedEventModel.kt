/*
 * Holds a mouse click on an inlay presentation: the raw mouse event, a translated point, an
 * internal id, the presentation that was hit, and the id inherited from InlayMouseEvent. The
 * companion marshaller writes these in a fixed order: the long id first, then internalId, then the
 * presentation and mouse event as polymorphic values, then the point. Read takes them back in
 * exactly that order, so read and write must always change together. Equality, hashing and
 * printing all cover the same five fields, including the inherited id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * id goes to the superclass rather than being declared here. It comes last in the constructor but
 * first on the wire.
 */
class MouseClickedEventModel (
    val internalId: Int,
    val innerPresentationModel: InlayPresentationModel,
    val mouseEvent: MouseEventModel,
    val translated: PointModel,
    id: Long
) : InlayMouseEvent(id) {
    
    companion object : IMarshaller<MouseClickedEventModel> {
        override val id: RdId get() = RdId(6033005236098506244L)
        
        override val _type: KClass<MouseClickedEventModel> = MouseClickedEventModel::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MouseClickedEventModel  {
            val id = buffer.readLong()
            val internalId = buffer.readInt()
            // Polymorphic reads take the concrete subtype from the stream, so the value may be any
            // subtype of the declared type and not the declared type itself.
            val innerPresentationModel = ctx.serializers.readPolymorphic<InlayPresentationModel>(ctx, buffer, InlayPresentationModel)
            val mouseEvent = ctx.serializers.readPolymorphic<MouseEventModel>(ctx, buffer, MouseEventModel)
            // PointModel is read directly, not polymorphically, so the stream must hold exactly
            // its layout at this position.
            val translated = PointModel.read(ctx, buffer)
            // The argument order differs from the read order. id is read first but passed last,
            // matching the constructor.
            return MouseClickedEventModel(internalId, innerPresentationModel, mouseEvent, translated, id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MouseClickedEventModel) {
            buffer.writeLong(value.id)
            buffer.writeInt(value.internalId)
            ctx.serializers.writePolymorphic(ctx, buffer, value.innerPresentationModel)
            ctx.serializers.writePolymorphic(ctx, buffer, value.mouseEvent)
            PointModel.write(ctx, buffer, value.translated)
        }
        
    }
    
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The runtime classes are compared instead of using an is check, so a subclass instance
        // never equals an instance of this class, even when all fields match.
        if (other == null || other::class != this::class) return false
        
        other as MouseClickedEventModel
        
        if (internalId != other.internalId) return false
        if (innerPresentationModel != other.innerPresentationModel) return false
        if (mouseEvent != other.mouseEvent) return false
        if (translated != other.translated) return false
        if (id != other.id) return false
        
        return true
    }
    /**
     * The hash folds the same fields as equals, in the same order, with multiplier 31 starting
     * from 0, and Int overflow wraps. For example, if internalId hashes to 1 and every other field
     * hashes to 0, the result is 31^4 = 923521.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + internalId.hashCode()
        __r = __r*31 + innerPresentationModel.hashCode()
        __r = __r*31 + mouseEvent.hashCode()
        __r = __r*31 + translated.hashCode()
        __r = __r*31 + id.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("MouseClickedEventModel (")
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
     * toString reuses print with a single-line printer, so both share one field layout.
     */
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
