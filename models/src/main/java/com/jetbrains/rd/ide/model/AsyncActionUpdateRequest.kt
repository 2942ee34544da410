/*
 * Carries one asynchronous action-update request over an rd protocol: an action id, a timestamp
 * set, a place, a polymorphic UI kind and an optional factory id. The companion marshaller reads
 * and writes these five fields in one fixed order, so read and write must stay in step field by
 * field. Equality, hashing and pretty printing all cover the same five fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class AsyncActionUpdateRequest (
    val actionId: String,
    val timestampSetModel: ActionTimestampSetModel,
    val place: String,
    val uiKind: ActionUiKindModel,
    val factoryId: Int?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<AsyncActionUpdateRequest> {
        override val _type: KClass<AsyncActionUpdateRequest> = AsyncActionUpdateRequest::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AsyncActionUpdateRequest  {
            // Fields are read in exactly the order write emits them; reordering one side alone
            // corrupts every field decoded after the change.
            val actionId = buffer.readString()
            val timestampSetModel = ActionTimestampSetModel.read(ctx, buffer)
            val place = buffer.readString()
            // The polymorphic reader recovers the concrete UI-kind subtype from the stream; the
            // cast is unchecked, hence the suppression on read.
            val uiKind = ctx.serializers.readPolymorphic(ctx, buffer, ActionUiKindModel) as ActionUiKindModel
            // readNullable pairs with writeNullable in write, so a null factoryId on the wire
            // comes back as null rather than as an int.
            val factoryId = buffer.readNullable { buffer.readInt()  }
            return AsyncActionUpdateRequest(actionId, timestampSetModel, place, uiKind, factoryId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AsyncActionUpdateRequest)  {
            buffer.writeString(value.actionId)
            ActionTimestampSetModel.write(ctx, buffer, value.timestampSetModel)
            buffer.writeString(value.place)
            ctx.serializers.writePolymorphic(ctx, buffer, value.uiKind)
            buffer.writeNullable(value.factoryId) { buffer.writeInt(it) }
        }
        
        override val id: RdId get() = RdId(2727789633461337607L)
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class match is required, so an object of any other class is never equal.
        if (other == null || other.javaClass != javaClass) return false
        
        other as AsyncActionUpdateRequest
        
        if (actionId != other.actionId) return false
        if (timestampSetModel != other.timestampSetModel) return false
        if (place != other.place) return false
        if (uiKind != other.uiKind) return false
        if (factoryId != other.factoryId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + actionId.hashCode()
        __r = __r*31 + timestampSetModel.hashCode()
        __r = __r*31 + place.hashCode()
        __r = __r*31 + uiKind.hashCode()
        // A null factoryId adds 0, the same as a factoryId of 0, so both give equal hashes; equals
        // still tells them apart.
        __r = __r*31 + if (factoryId != null) factoryId.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("AsyncActionUpdateRequest (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("timestampSetModel = "); timestampSetModel.print(printer); println()
            print("place = "); place.print(printer); println()
            print("uiKind = "); uiKind.print(printer); println()
            print("factoryId = "); factoryId.print(printer); println()
        }
        printer.print(")")
    }
}
