/*
 * Describes how a control is sized along each axis, pairing a bounds kind with a size for width
 * and again for height, and carries this as a style modifier. Its companion marshaller writes the
 * rd id followed by the four fields. Read must take them back in exactly the order write puts
 * them, since the buffer holds no field names. Print renders each field on its own indented line.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeBoundsModifier(
    val widthType: BeBoundsType,
    val widthSize: BeControlSize,
    val heightType: BeBoundsType,
    val heightSize: BeControlSize
) : BeStyleModifier()  {
    companion object : IMarshaller<BeBoundsModifier> {
        override val _type: KClass<BeBoundsModifier> = BeBoundsModifier::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeBoundsModifier  {
            val id = RdId.read(buffer)
            // The order is id, width kind, width size, height kind, height size; swapping any two
            // reads would misalign everything after them in the buffer.
            val widthType = buffer.readEnum<BeBoundsType>()
            // Sizes go through the polymorphic serializers, so whichever concrete size type was
            // written is rebuilt here.
            val widthSize = ctx.serializers.readPolymorphic(ctx, buffer, BeControlSize) as BeControlSize
            val heightType = buffer.readEnum<BeBoundsType>()
            val heightSize = ctx.serializers.readPolymorphic(ctx, buffer, BeControlSize) as BeControlSize
            val res = BeBoundsModifier(
                widthType,
                widthSize,
                heightType,
                heightSize
            )
            res.withId(id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeBoundsModifier)  {
            value.rdid.write(buffer)
            buffer.writeEnum(value.widthType)
            ctx.serializers.writePolymorphic(ctx, buffer, value.widthSize)
            buffer.writeEnum(value.heightType)
            ctx.serializers.writePolymorphic(ctx, buffer, value.heightSize)
        }
        
        
        override val id get() = RdId(6213300637465263618)
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("BeBoundsModifier (")
        printer.indent {
            print("widthType = "); widthType.print(printer); println()
            print("widthSize = "); widthSize.print(printer); println()
            print("heightType = "); heightType.print(printer); println()
            print("heightSize = "); heightSize.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Builds a new modifier from the same four values without calling withId, so the id restored
     * by read is not applied to the copy.
     */
    override fun deepClone(): BeBoundsModifier   {
        return BeBoundsModifier(
            widthType,
            widthSize,
            heightType,
            heightSize
        )
    }
   
}
