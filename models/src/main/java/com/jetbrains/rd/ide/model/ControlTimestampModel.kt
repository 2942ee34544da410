/*
 * Wraps a single ComponentId as an UpgradableActionTimestampModel subtype and marshals it for the
 * rd protocol. Serialization is just the id, written and read through the polymorphic serializers
 * so the concrete ComponentId subtype survives the round trip. Equality, hashing and both printed
 * forms depend on controlId alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ControlTimestampModel (
    val controlId: ComponentId
    ) : UpgradableActionTimestampModel()  {
    //companion
    
    companion object : IMarshaller<ControlTimestampModel> {
        override val _type: KClass<ControlTimestampModel> = ControlTimestampModel::class
        override val id: RdId get() = RdId(4096260854472856605L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ControlTimestampModel  {
            val controlId = ctx.serializers.readPolymorphic(ctx, buffer, ComponentId.Companion) as ComponentId
            return ControlTimestampModel((controlId))
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ControlTimestampModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.controlId)
        }
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        // Comparing exact runtime classes rather than using an is-check means a subclass instance
        // never equals a ControlTimestampModel, even with the same controlId.
        if (other == null || other::class != this::class) return false
        
        other as ControlTimestampModel
        
        if (controlId != other.controlId) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the result is just controlId's hash, since 0*31 adds nothing.
        __r = __r*31 + controlId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ControlTimestampModel (")
        printer.indent {
            print("controlId = "); controlId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // toString reuses print with a single-line printer, so it yields the same text as print
        // without the line breaks.
        val printer = PrettyPrinter().singleLine()
        this.print(printer)
        return printer.toString()
    }
}
