/*
 * Pairs an icon identity and its original path with a list of IconSource entries and marshals them
 * over the rd protocol. The companion writes identity, then the path (plain or interned through
 * the "Protocol" root), then a count followed by each entry through IconSource's own marshaller.
 * read consumes the same layout in the same order, so the two methods must change together.
 * Equality and hashing use only identity, so two instances with the same identity match even when
 * their paths or sources differ.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ImageIconSources (
    val identity: Long,
    val originalPath: String,
    val sources: List<IconSource>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ImageIconSources> {
        override val _type: KClass<ImageIconSources> = ImageIconSources::class
        override val id: RdId get() = RdId(-6300072160010988841L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ImageIconSources  {
            val identity = buffer.readLong()
            // strings are interned through the "Protocol" root when one is present
            val originalPath = run {
            val root = ctx.internRoots["Protocol"]
            if (root == null) buffer.readString() else {
            val internId = buffer.readInternId()
            // A valid id is resolved through the root, while an invalid one means the writer
            // appended the literal path right after it.
            if (internId.isValid) root.unIntern<String>(internId) else buffer.readString()
            }
            }
            val sources = run {
            val size = buffer.readInt()
            // A negative count is rejected by throwing before any allocation, so it never reaches
            // the ArrayList constructor.
            if (size < 0) throw NullPointerException("Length of array is negative: $size")
            val list = ArrayList<IconSource>(size)
            // The range serves only as a counter. With size 0 it is empty and an empty list
            // results; with size 3, exactly three IconSource.read calls consume consecutive
            // entries.
            for (index in 1..size) list.add(IconSource.read(ctx, buffer))
            list
            }
            return ImageIconSources(identity, originalPath, sources)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ImageIconSources)  {
            buffer.writeLong(value.identity)
            
            run {
            val originalPathValue = value.originalPath
            val root = ctx.internRoots["Protocol"]
            if (root == null) buffer.writeString(originalPathValue) else {
            val internId = root.intern(originalPathValue)
            buffer.writeInternId(internId)
            if (!internId.isValid) buffer.writeString(originalPathValue)
            }
            }
            
            run {
            // The size goes out before the entries because read needs it to know how many
            // IconSource records to consume.
            buffer.writeInt(value.sources.size)
            for (v in value.sources) IconSource.write(ctx, buffer, v)
            }
            
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ImageIconSources
        
        // Only identity is compared, so path and sources play no part in equality, and hashCode
        // must stay in step with this.
        if (identity != other.identity) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The hash also uses identity alone, as 0*31 plus identity.hashCode(), so identity 7L
        // hashes to 7.
        __r = __r*31 + identity.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ImageIconSources (")
        printer.indent {
            print("identity = "); identity.print(printer); println()
            print("originalPath = "); originalPath.print(printer); println()
            print("sources = "); sources.print(printer); println()
        }
        printer.print(")")
    }
}
