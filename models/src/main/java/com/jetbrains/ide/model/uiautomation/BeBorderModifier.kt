/*
 * Wraps a single border as a style modifier and gives it a marshaller, so it can be written to and
 * read from an rd buffer along with its id. The companion writes the instance id and then the
 * border polymorphically. Read consumes them in that same order before restoring the id with
 * withId.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeBorderModifier(
    val border: BeAbstractBorder
) : BeStyleModifier()  {
    companion object : IMarshaller<BeBorderModifier> {
        override val _type: KClass<BeBorderModifier> = BeBorderModifier::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeBorderModifier  {
            val id = RdId.read(buffer)
            // The border is read through the polymorphic serializers, so whichever concrete border
            // subtype was written comes back. The cast narrows the result to the abstract type.
            val border = ctx.serializers.readPolymorphic(ctx, buffer, BeAbstractBorder) as BeAbstractBorder
            val res = BeBorderModifier(
                border
            )
            res.withId(id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeBorderModifier)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.border)
        }
        
        
        override val id get() = RdId(6128904510637364345)
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("BeBorderModifier (")
        printer.indent {
            print("border = "); border.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun deepClone(): BeBorderModifier   {
        return BeBorderModifier(
            border
        )
    }
   
}
