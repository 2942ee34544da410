/*
 * Describes an action listener whose reaction signal carries BeData values and that is exchanged
 * over an rd protocol connection. The companion marshaller writes the entity id, the reaction
 * signal and the overrideDefault flag. read takes them back in that same order and restores the id
 * on the rebuilt object. The public constructor builds a fresh signal, while read and deepClone go
 * through the private constructor with a deserialized or cloned one.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BePopupListener private constructor(
    _reaction: RdSignal<BeData> ,
    overrideDefault: Boolean   = false
) : BeActionListener(_reaction, overrideDefault)
{
    //companion
    
    companion object : IMarshaller<BePopupListener> {
        override val _type: KClass<BePopupListener> = BePopupListener::class
        /**
         * This numeric type identifier must match the other side's identifier for BePopupListener,
         * so that polymorphic reads resolve to this marshaller.
         */
        override val id: RdId get() = RdId(-8413052446132877974)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupListener  {
            val _id = RdId.read(buffer)
            // The values are wrapped in AbstractPolymorphic(BeData), so each value fired on the
            // signal carries its own type id and can be any BeData subclass.
            val _reaction = RdSignal.read(ctx, buffer, AbstractPolymorphic(BeData))
            // The flag comes after the signal in the buffer. Swapping these reads without also
            // swapping the writes in write would misread both fields.
            val overrideDefault = buffer.readBool()
            val res = BePopupListener(
                _reaction,
                overrideDefault
            )
            // The id read from the buffer is put back on the new instance so that it pairs with
            // the same entity on the other side.
            return res.withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupListener)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reaction)
            buffer.writeBool(value.overrideDefault)
        }
        
        
    }
    //secondary constructor
    constructor(
        overrideDefault: Boolean   = false
    ) : this(
        RdSignal<BeData>(AbstractPolymorphic(BeData)),
        overrideDefault
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BePopupListener (")
        printer.indent {
            print("reaction = "); _reaction.print(printer); println()
            print("overrideDefault = "); overrideDefault.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BePopupListener   {
        // The signal is deep-cloned so the copy has its own instance, and overrideDefault is
        // passed on as its Boolean value.
        return BePopupListener(
            _reaction.deepClonePolymorphic(),
            overrideDefault
        )
    }
}
