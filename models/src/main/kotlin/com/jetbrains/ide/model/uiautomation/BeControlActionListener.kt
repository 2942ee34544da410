package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool

import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * This listener reacts to one control event. Its reaction signal carries BeData of any registered
 * subtype.
 */
class BeControlActionListener private constructor(
    val action: BeControlAction,
    _reaction: RdSignal<BeData>,
    overrideDefault: Boolean = false
) : BeActionListener(_reaction, overrideDefault) {
    //constructor
    constructor(action: BeControlAction, overrideDefault: Boolean = false) : this(
        action,
        RdSignal(AbstractPolymorphic(BeData) as ISerializer<BeData>),
        overrideDefault
    )

    companion object : IMarshaller<BeControlActionListener> {
        override val _type: KClass<BeControlActionListener> = BeControlActionListener::class
        override val id: RdId get() = RdId(1633716923357342129L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlActionListener  {
            // The wire order is id, reaction, overrideDefault, action. action comes last even
            // though it leads the constructor, and write must stay in step.
            val _id = RdId.read(buffer)
            val _reaction = RdSignal.read(ctx, buffer, AbstractPolymorphic(BeData) as ISerializer<BeData>)
            val overrideDefault = buffer.readBool()
            val action = BeControlAction.read(ctx, buffer)
            return BeControlActionListener(action, _reaction, overrideDefault).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlActionListener)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reaction)
            buffer.writeBool(value.overrideDefault)
            BeControlAction.write(ctx, buffer, value.action)
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeControlActionListener (")
        printer.indent {
            print("action = "); action.print(printer); println()
            print("reaction = "); _reaction.print(printer); println()
            print("overrideDefault = "); overrideDefault.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeControlActionListener = BeControlActionListener(action, overrideDefault)
}
