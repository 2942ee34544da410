/*
 * Describes a request to rearrange actions at a given place, carrying a place string, a
 * timestamp-set model and a list of action ids, and moves it through an rd serialization buffer.
 * write sends the place string, then the timestamp model through that model's own marshaller, then
 * an Int count and each id. read consumes the same sequence, so the field order in both must stay
 * aligned. Equality, hashing and printing use all three fields.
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

data class AsyncActionRearrangeRequest (
    val place: String,
    val timestampSetModel: ActionTimestampSetModel,
    val actionIds: List<String>
) : IPrintable {
    
    companion object : IMarshaller<AsyncActionRearrangeRequest> {
        override val _type: KClass<AsyncActionRearrangeRequest> = AsyncActionRearrangeRequest::class
        /**
         * Returns a new RdId built from the same constant on each access.
         */
        override val id: RdId get() = RdId(-8814467847781787115)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AsyncActionRearrangeRequest = AsyncActionRearrangeRequest(
            buffer.readString(),
            ActionTimestampSetModel.read(ctx, buffer),
            List(buffer.readInt().also { if (it < 0) throw NullPointerException("Length of array is negative: $it") }) { buffer.readString() }
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AsyncActionRearrangeRequest)  {
            buffer.writeString(value.place)
            ActionTimestampSetModel.write(ctx, buffer, value.timestampSetModel)
            // The id list goes last, with its length first, matching read.
            buffer.writeInt(value.actionIds.size); value.actionIds.forEach {buffer.writeString(it) }
        }
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        other as AsyncActionRearrangeRequest
        if (place != other.place) return false
        if (timestampSetModel != other.timestampSetModel) return false
        if (actionIds != other.actionIds) return false
        return true
    }
    
    override fun hashCode(): Int  {
        var result = 0
        // With place hash p, model hash m and list hash l the result is (p*31 + m)*31 + l,
        // wrapping on Int overflow.
        result = result * 31 + place.hashCode()
        result = result * 31 + timestampSetModel.hashCode()
        result = result * 31 + actionIds.hashCode()
        return result
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("AsyncActionRearrangeRequest (")
        // The bare print and println calls go to the printer, which is the receiver inside indent.
        printer.indent {
            print("place = "); place.print(printer); println()
            print("timestampSetModel = "); timestampSetModel.print(printer); println()
            print("actionIds = "); actionIds.print(printer); println()
        }
        printer.print(")")
    }
}
