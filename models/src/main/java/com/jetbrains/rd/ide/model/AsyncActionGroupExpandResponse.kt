/*
 * Holds the result of expanding an action group (presentations keyed by action id, plus two lists
 * of per-group children) and moves it through an rd serialization buffer. The companion's write
 * sends each list as an Int count followed by its elements, and read rebuilds the lists in the
 * same order, so the two must change together. Equality, hashing and pretty-printing all cover the
 * three lists.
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

data class AsyncActionGroupExpandResponse (
    val presentations: List<ActionIdAndPresentationModel>,
    val children: List<GroupIdAndChildrenModel>,
    val inlineActions: List<GroupIdAndChildrenModel>
) : IPrintable {
    
    companion object : IMarshaller<AsyncActionGroupExpandResponse> {
        override val _type: KClass<AsyncActionGroupExpandResponse> = AsyncActionGroupExpandResponse::class
        /**
         * The getter builds a new RdId from the same constant on every access, so the value stays
         * fixed across calls.
         */
        override val id: RdId get() = RdId(3153153197404725531)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AsyncActionGroupExpandResponse = AsyncActionGroupExpandResponse(
            List(buffer.readInt().also { if (it < 0) throw NullPointerException("Length of array is negative: $it") }) { ActionIdAndPresentationModel.read(ctx, buffer) },
            List(buffer.readInt().also { if (it < 0) throw NullPointerException("Length of array is negative: $it") }) { GroupIdAndChildrenModel.read(ctx, buffer) },
            List(buffer.readInt().also { if (it < 0) throw NullPointerException("Length of array is negative: $it") }) { GroupIdAndChildrenModel.read(ctx, buffer) }
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AsyncActionGroupExpandResponse)  {
            // The write order must match read exactly: presentations, then children, then
            // inlineActions.
            buffer.writeInt(value.presentations.size); value.presentations.forEach { ActionIdAndPresentationModel.write(ctx, buffer, it) }
            buffer.writeInt(value.children.size); value.children.forEach { GroupIdAndChildrenModel.write(ctx, buffer, it) }
            buffer.writeInt(value.inlineActions.size); value.inlineActions.forEach { GroupIdAndChildrenModel.write(ctx, buffer, it) }
        }
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        other as AsyncActionGroupExpandResponse
        if (presentations != other.presentations) return false
        if (children != other.children) return false
        if (inlineActions != other.inlineActions) return false
        return true
    }
    
    override fun hashCode(): Int  {
        var result = 0
        // For list hashes a, b and c the result is (a*31 + b)*31 + c, wrapping on Int overflow.
        result = result * 31 + presentations.hashCode()
        result = result * 31 + children.hashCode()
        result = result * 31 + inlineActions.hashCode()
        return result
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("AsyncActionGroupExpandResponse (")
        // Inside indent the printer is the receiver, so the bare print and println calls write to
        // it with indentation.
        printer.indent {
            print("presentations = "); presentations.print(printer); println()
            print("children = "); children.print(printer); println()
            print("inlineActions = "); inlineActions.print(printer); println()
        }
        printer.print(")")
    }
}
