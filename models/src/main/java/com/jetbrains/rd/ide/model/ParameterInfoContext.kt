/*
 * Bundles a list of signature items, an optional matched-signature index and a range into one
 * immutable value sent over rd. Items are serialized polymorphically, so the wire carries each
 * element's concrete SignatureItemModel type and a serializer for that type must be registered.
 * The nullable index and the range use their own wrappers. Read and write handle the three fields
 * in one fixed order, and they must stay in step.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ParameterInfoContext (
    val items: List<SignatureItemModel>,
    val matchedSignature: Int?,
    val range: Range
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ParameterInfoContext> {
        override val _type: KClass<ParameterInfoContext> = ParameterInfoContext::class
        override val id: RdId get() = RdId(8101705992227853931L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ParameterInfoContext  {
            // readList reads the element count, then each element. readPolymorphic picks the
            // concrete type from the wire data, and the cast narrows the result back to
            // SignatureItemModel.
            val items = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, SignatureItemModel) as SignatureItemModel }
            // The nullable wrapper stores a presence marker before the int, so a null index and an
            // index of 0 arrive as different values.
            val matchedSignature = buffer.readNullable { buffer.readInt() }
            val range = Range.read(ctx, buffer)
            return ParameterInfoContext(items, matchedSignature, range)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ParameterInfoContext)  {
            buffer.writeList(value.items) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v as SignatureItemModel)  }
            buffer.writeNullable(value.matchedSignature) { buffer.writeInt(it) }
            Range.write(ctx, buffer, value.range)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ParameterInfoContext
        
        // List equality compares elements pairwise in order, so the same items in a different
        // order make the contexts unequal.
        if (items != other.items) return false
        if (matchedSignature != other.matchedSignature) return false
        if (range != other.range) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + items.hashCode()
        // A null index adds 0, and an index of 0 also adds 0 because Int 0 hashes to 0. Those two
        // cases collide in the hash, but equals still tells them apart.
        __r = __r*31 + if (matchedSignature != null) matchedSignature.hashCode() else 0
        __r = __r*31 + range.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ParameterInfoContext (")
        printer.indent {
            print("items = "); items.print(printer); println()
            print("matchedSignature = "); matchedSignature.print(printer); println()
            print("range = "); range.print(printer); println()
        }
        printer.print(")")
    }
}
