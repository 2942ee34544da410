/*
 * Describes an icon built from an ImageIconModel plus an optional scale and an optional color
 * filter, as an IconModel subtype. write first emits the required model with no presence flag. It
 * then writes a flag and a float for initialScale, and a flag and a ColorFilterModel for
 * colorFilter. read consumes these in the same order and hands the nested values to the
 * ImageIconModel and ColorFilterModel marshallers. equals, hashCode and print cover all three
 * fields, and toString renders print on one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CustomImageIconModel (
    val model: ImageIconModel,
    val initialScale: Float?,
    val colorFilter: ColorFilterModel?
) : IconModel()  {
    //companion
    
    companion object : IMarshaller<CustomImageIconModel> {
        override val _type: KClass<CustomImageIconModel> = CustomImageIconModel::class
        override val id: RdId get() = RdId(5001228444410309017)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CustomImageIconModel  {
            // The model is never null, so it is read at once with no leading flag.
            val model = ImageIconModel.read(ctx, buffer)
            val initialScale = if (buffer.readBoolean()) buffer.readFloat() else null
            // When the flag is false the filter is null, and ColorFilterModel.read is skipped
            // entirely.
            val colorFilter = if (buffer.readBoolean()) ColorFilterModel.read(ctx, buffer) else null
            return CustomImageIconModel(model, initialScale, colorFilter)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CustomImageIconModel)  {
            ImageIconModel.write(ctx, buffer, value.model)
            // These flags are the ones read checks; dropping one would shift every byte that
            // follows.
            buffer.writeNullable(value.initialScale) { buffer.writeFloat(it) }
            buffer.writeNullable(value.colorFilter) { ColorFilterModel.write(ctx, buffer, it) }
        }
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The classes must match exactly, so a subclass instance never compares equal.
        if (other == null || other::class != this::class) return false
        
        other as CustomImageIconModel
        
        if (model != other.model) return false
        if (initialScale != other.initialScale) return false
        if (colorFilter != other.colorFilter) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + model.hashCode()
        // A null scale or filter adds 0, so an icon with both null hashes to model.hashCode() *
        // 961.
        __r = __r*31 + if (initialScale != null) initialScale.hashCode() else 0
        __r = __r*31 + if (colorFilter != null) colorFilter.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CustomImageIconModel (")
        printer.indent {
            print("model = "); model.print(printer); println()
            print("initialScale = "); initialScale.print(printer); println()
            print("colorFilter = "); colorFilter.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // The text is built through print, so toString lists the same fields in the same order as
        // the pretty print.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
