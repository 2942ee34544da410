/*
 * Bundles a place string, a list of RdDataConstant values, an action id string and a boolean flag
 * into one serializable value. The companion marshaller writes the four fields in declaration
 * order, and read consumes them in that same order, so adding or reordering a field means changing
 * both methods together. The list is serialized element by element through polymorphic serializers
 * against the RdDataConstant declaration. Equality, hashing, pretty printing and toString all
 * cover the same four fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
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

data class ActionUpdateRequest (
    val place: String,
    val dataContext: List<RdDataConstant>,
    val actionId: String,
    val updateImmediately: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ActionUpdateRequest> {
        override val _type: KClass<ActionUpdateRequest> = ActionUpdateRequest::class
        override val id: RdId get() = RdId(4226613946346387421)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionUpdateRequest  {
            // Read order must mirror write: string, list, string, boolean. Any mismatch shifts and
            // misreads every later field.
            val place = buffer.readString()
            // Each element is read by readPolymorphic with RdDataConstant as the expected
            // declaration, then cast.
            val dataContext = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, RdDataConstant) as RdDataConstant }
            val actionId = buffer.readString()
            val updateImmediately = buffer.readBool()
            return ActionUpdateRequest(place, dataContext, actionId, updateImmediately)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionUpdateRequest)  {
            buffer.writeString(value.place)
            // Elements are written in list order, each polymorphically, matching the read above.
            buffer.writeList(value.dataContext) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeString(value.actionId)
            buffer.writeBool(value.updateImmediately)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison means a subclass instance is never equal to this class, even when
        // all four fields match.
        if (other == null || other::class != this::class) return false
        
        other as ActionUpdateRequest
        
        if (place != other.place) return false
        if (dataContext != other.dataContext) return false
        if (actionId != other.actionId) return false
        if (updateImmediately != other.updateImmediately) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The hash folds as ((h(place)*31 + h(dataContext))*31 + h(actionId))*31 +
        // h(updateImmediately). For example, field hashes 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4
        // = 31810, so swapping field values changes the result.
        __r = __r*31 + place.hashCode()
        __r = __r*31 + dataContext.hashCode()
        __r = __r*31 + actionId.hashCode()
        __r = __r*31 + updateImmediately.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionUpdateRequest (")
        printer.indent {
            // Each field is printed on its own indented line as "name = value", and the list uses
            // the printer's own formatting.
            print("place = "); place.print(printer); println()
            print("dataContext = "); dataContext.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
            print("updateImmediately = "); updateImmediately.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Unlike print, this builds one line from string templates, so the list appears as its plain
     * toString output.
     */
    override fun toString() = "ActionUpdateRequest(place=$place, dataContext=$dataContext, actionId=$actionId, updateImmediately=$updateImmediately)"
}
