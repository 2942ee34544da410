/*
 * Models one completion entry exchanged through the rd framework: a URL path, a source string, a
 * list of query parameters and an optional icon. The companion marshaller encodes these four
 * fields in a fixed order, and read decodes them in that same order. The equals, hashCode and
 * print methods each cover the same four fields.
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


data class RdFrontendCompletionItem (
    val path: RdUrlPath,
    val source: String,
    val queryParameters: List<RdUrlQueryParameter>,
    val icon: IconModel?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdFrontendCompletionItem> {
        override val _type: KClass<RdFrontendCompletionItem> = RdFrontendCompletionItem::class
        
        /**
         * The getter builds this fixed identifier on every access, and the serializer registry
         * uses it to recognise the type.
         */
        override val id: RdId get() = RdId(-7603346241507697722)
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFrontendCompletionItem  {
            // Fields are read in exactly the order write emits them; changing the order on only
            // one side misreads every field that follows.
            val path = RdUrlPath.read(ctx, buffer)
            val source = buffer.readString()
            val queryParameters = buffer.readList { RdUrlQueryParameter.read(ctx, buffer) }
            // The optional icon is wrapped in readNullable, so it is stored as a presence marker
            // followed by the value. The value is read polymorphically, so a concrete IconModel
            // subtype survives the round trip.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            return RdFrontendCompletionItem(path, source, queryParameters, icon)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFrontendCompletionItem)  {
            RdUrlPath.write(ctx, buffer, value.path)
            buffer.writeString(value.source)
            buffer.writeList(value.queryParameters) { v -> RdUrlQueryParameter.write(ctx, buffer, v) }
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares exact runtime classes rather than using an is-check.
        if (other == null || other::class != this::class) return false
        
        other as RdFrontendCompletionItem
        
        if (path != other.path) return false
        if (source != other.source) return false
        if (queryParameters != other.queryParameters) return false
        if (icon != other.icon) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + path.hashCode()
        __r = __r*31 + source.hashCode()
        __r = __r*31 + queryParameters.hashCode()
        // A null icon adds 0 to the running hash, so two items that differ only by a missing icon
        // can still collide.
        __r = __r*31 + if (icon != null) icon.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdFrontendCompletionItem (")
        printer.indent {
            print("path = "); path.print(printer); println()
            print("source = "); source.print(printer); println()
            print("queryParameters = "); queryParameters.print(printer); println()
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }
}
