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
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Listener holding a fixed list of shortcut strings; shortcuts is a plain list, so a different set
 * needs a new listener.
 */
class BeShortcutListener private constructor(
    val shortcuts: List<String>,
    _reaction: RdSignal<BeData>,
    overrideDefault: Boolean = false
) : BeActionListener(_reaction, overrideDefault) {
    //constructor
    constructor(shortcuts: List<String>, overrideDefault: Boolean = false) : this(
        shortcuts,
        RdSignal(AbstractPolymorphic(BeData) as ISerializer<BeData>),
        overrideDefault
    )

    companion object : IMarshaller<BeShortcutListener> {
        override val _type: KClass<BeShortcutListener> = BeShortcutListener::class
        // Type id for polymorphic reads of this listener; it must be the same on both ends of the
        // protocol.
        override val id: RdId get() = RdId(-6928088570769848592L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeShortcutListener  {
            // Wire order is id, reaction, overrideDefault, then shortcuts, which is not the
            // constructor order. Write must keep exactly this order, or every later field is
            // misread.
            val _id = RdId.read(buffer)
            // BeData is read polymorphically, so the values on the reaction may be subtypes of
            // BeData.
            val _reaction = RdSignal.read(ctx, buffer, AbstractPolymorphic(BeData) as ISerializer<BeData>)
            val overrideDefault = buffer.readBool()
            val shortcuts = buffer.readList { buffer.readString() }
            return BeShortcutListener(shortcuts, _reaction, overrideDefault).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeShortcutListener)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reaction)
            buffer.writeBool(value.overrideDefault)
            buffer.writeList(value.shortcuts) { buffer.writeString(it) }
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeShortcutListener (")
        printer.indent {
            print("shortcuts = "); shortcuts.print(printer); println()
            print("reaction = "); _reaction.print(printer); println()
            print("overrideDefault = "); overrideDefault.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeShortcutListener = BeShortcutListener(shortcuts, overrideDefault)
}
