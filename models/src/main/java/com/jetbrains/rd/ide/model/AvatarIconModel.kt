/*
 * Describes an avatar icon as an IconModel subtype with a target size, an arc ratio and a
 * polymorphic presentation. Its companion marshaller writes an int, then a double, then the
 * presentation, and reads them back in that order. equals and hashCode compare all three fields,
 * and toString reuses print in single-line mode.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class AvatarIconModel (
    val targetSize: Int,
    val arcRatio: Double,
    val presentation: AvatarIconPresentationModel
) : IconModel() {
    //companion
    
    companion object : IMarshaller<AvatarIconModel> {
        override val _type: KClass<AvatarIconModel> = AvatarIconModel::class
        override val id: RdId get() = RdId(-4712403942689557436L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AvatarIconModel  {
            val targetSize = buffer.readInt()
            val arcRatio = buffer.readDouble()
            // The presentation is non-null, so no presence flag precedes it. The abstract
            // companion is passed so the serializer has the base declaration for choosing or
            // reconstructing the subtype.
            val presentation = ctx.serializers.readPolymorphic(ctx, buffer, AvatarIconPresentationModel) as AvatarIconPresentationModel
            return AvatarIconModel(targetSize, arcRatio, presentation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AvatarIconModel) {
            buffer.writeInt(value.targetSize)
            // The double is written as a full 8-byte value, so read must call readDouble at this
            // same point.
            buffer.writeDouble(value.arcRatio)
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class match is required, so an instance of another IconModel subtype never
        // compares equal even if its fields match.
        if (other == null || other::class != this::class) return false
        
        other as AvatarIconModel
        
        if (targetSize != other.targetSize) return false
        if (arcRatio != other.arcRatio) return false
        if (presentation != other.presentation) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With targetSize 16, the first step gives 0*31 + 16 = 16, which the next step multiplies
        // by 31 before adding arcRatio's hash.
        __r = __r*31 + targetSize.hashCode()
        __r = __r*31 + arcRatio.hashCode()
        __r = __r*31 + presentation.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("AvatarIconModel (")
        printer.indent {
            print("targetSize = "); targetSize.print(printer); println()
            print("arcRatio = "); arcRatio.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Single-line mode renders the same fields that print emits, without the line breaks.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
