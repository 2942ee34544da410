/*
 * Models a listener that ties one mouse action to a reaction signal carrying polymorphic BeData,
 * plus a flag for overriding default handling. The companion marshaller rebuilds an instance from
 * a buffer and writes one back in the same field order: id, reaction signal, overrideDefault, then
 * mouseAction. The public constructor makes a fresh signal. The private constructor takes an
 * existing signal, which lets both read and deepClone supply their own.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeMouseListener private constructor(
    val mouseAction: BeMouseAction,
    _reaction: RdSignal<BeData>,
    overrideDefault: Boolean = false
) : BeActionListener(_reaction, overrideDefault)  {
    
    companion object : IMarshaller<BeMouseListener> {
        override val _type: KClass<BeMouseListener> = BeMouseListener::class
        override val id: RdId get() = RdId(7674739156600195171)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeMouseListener  {
            // Fields must be read in exactly the order write emits them; reordering either side
            // misaligns every later field in the buffer.
            val _id = RdId.read(buffer)
            // The reaction uses a polymorphic BeData serializer, so each value carries its
            // concrete subtype and is restored as that subtype on read.
            val _reaction = RdSignal.read(ctx, buffer,  AbstractPolymorphic(BeData) as ISerializer<BeData>)
            val overrideDefault = buffer.readBool()
            val mouseAction = buffer.readEnum<BeMouseAction>()
            val res = BeMouseListener(mouseAction, _reaction, overrideDefault)
            // Reassigns the id read from the buffer, so the rebuilt listener keeps the same RdId
            // as the instance that was written.
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeMouseListener)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reaction)
            buffer.writeBool(value.overrideDefault)
            buffer.writeEnum(value.mouseAction)
        }
        
        
        private fun printFields(_res: BeMouseListener, printer: PrettyPrinter, indent: PrettyPrinter)  {
            indent.print("mouseAction = "); _res.mouseAction.print(printer); indent.println()
            indent.print("reaction = "); _res._reaction.print(printer); indent.println()
            indent.print("overrideDefault = "); _res.overrideDefault.print(printer); indent.println()
        }
        
    }
    
    
    /**
     * Every listener built this way gets its own new, empty reaction signal rather than sharing
     * one.
     */
    constructor(mouseAction: BeMouseAction, overrideDefault: Boolean = false) : this(      
        mouseAction,      
        RdSignal<BeData>(AbstractPolymorphic(BeData) as ISerializer<BeData>),      
        overrideDefault
    )      
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeMouseListener (")
        printer.indent {
            BeMouseListener.printFields(this@BeMouseListener, printer, this)
        }
        printer.print(")")
    }
    
    /**
     * Only the signal is cloned; the enum and Boolean are immutable values and are passed through
     * as they are.
     */
    override fun deepClone(): BeMouseListener  {
        return BeMouseListener(
            mouseAction,
            _reaction.deepClonePolymorphic(),
            overrideDefault
        )
    }
}
