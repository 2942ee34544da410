/*
 * A style modifier that holds one BeMargin. On the wire, the modifier's RdId is written first and
 * the margin follows. read rebuilds the object and attaches the received id with withId, so the
 * new instance keeps the identity the sender gave it.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeMarginModifier (
    val margin: BeMargin
) : BeStyleModifier()
{
    //companion
    
    companion object : IMarshaller<BeMarginModifier> {
        override val _type: KClass<BeMarginModifier> = BeMarginModifier::class
        override val id: RdId get() = RdId(5442779009344848891L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeMarginModifier  {
            // The id is read before the margin to match write, which puts rdid into the buffer
            // first.
            val _id = RdId.read(buffer)
            val margin = BeMargin.read(ctx, buffer)
            val res = BeMarginModifier(margin)
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeMarginModifier)  {
            value.rdid.write(buffer)
            BeMargin.write(ctx, buffer, value.margin)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeMarginModifier (")
        printer.indent {
            print("margin = "); margin.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeMarginModifier   {
        // This builds a new modifier around the same margin reference. The copy is not given the
        // original's id, because withId is not called here.
        return BeMarginModifier(
            margin
        )
    }
}
