/*
 * Describes an image icon by an ImageIconModelId, a width, a height, a flags word and optional
 * image sources, and serializes it over an rd protocol through the companion marshaller. read and
 * write walk the fields in one fixed order: id, width, height, flags, then the nullable sources
 * passed through "Protocol" interning. Equality and hashing cover all five fields, including the
 * sources.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The constructor's id is an ImageIconModelId value, separate from the companion's RdId type id of
 * the same name.
 */
class ImageIconModel(
    val id: ImageIconModelId,
    val width: Int,
    val height: Int,
    val flags: Int,
    val imageSources: ImageIconSources?
) : IconModel() {
    companion object : IMarshaller<ImageIconModel> {
        override val _type: KClass<ImageIconModel> = ImageIconModel::class
        
        override val id get() = RdId(1241142864334827016L)
        
        /**
         * Constructor arguments are evaluated left to right, which is what makes the read order
         * match the buffer layout that write produces.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = ImageIconModel(
            ImageIconModelId.read(ctx, buffer),
            buffer.readInt(),
            buffer.readInt(),
            buffer.readInt(),
            // image sources are interned in the "Protocol" root when one is available
            buffer.readNullable { ctx.readInterned(buffer, "Protocol") { _, _ -> ImageIconSources.read(ctx, buffer) } }
        )
        
        /**
         * Writes the sources with ImageIconSources' own marshaller, the counterpart of the
         * ImageIconSources.read call used in read.
         */
        private fun writeImageSources(ctx: SerializationCtx, buffer: AbstractBuffer, it: ImageIconSources) = ImageIconSources.write(ctx, buffer, it)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ImageIconModel) = value.run {
            ImageIconModelId.write(ctx, buffer, id)
            buffer.writeInt(width)
            buffer.writeInt(height)
            buffer.writeInt(flags)
            buffer.writeNullable(imageSources) {
                // Interning under "Protocol" must match the readInterned call in read, or the
                // reader would take the following bytes the wrong way.
                ctx.writeInterned(buffer, it, "Protocol") { _, _, sources -> writeImageSources(ctx, buffer, sources) }
            }
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as ImageIconModel
        
        if (id != other.id) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (flags != other.flags) return false
        // Null sources on both sides compare equal, but null against a present value does not.
        if (imageSources != other.imageSources) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var __r = 0
        __r = __r * 31 + id.hashCode()
        __r = __r * 31 + width.hashCode()
        __r = __r * 31 + height.hashCode()
        __r = __r * 31 + flags.hashCode()
        // For example, an id hash of 1, width 2, height 3, flags 0 and null sources give 33, then
        // 1026, then 31806, then 985986.
        __r = __r * 31 + if (imageSources != null) imageSources.hashCode() else 0
        return __r
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("ImageIconModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
            print("flags = "); flags.print(printer); println()
            print("imageSources = "); imageSources.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
