package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * enabled and visible are optional properties that may hold no value. indent is a plain Int fixed
 * at construction.
 */
abstract class SimpleOption(
    internal val _enabled: RdOptionalProperty<Boolean>,
    internal val _visible: RdOptionalProperty<Boolean>,
    val indent: Int
) : RdBindableBase() {

    companion object : IAbstractDeclaration<SimpleOption> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): SimpleOption {
            val objectStartPosition = buffer.position
            // The id comes first, ahead of all fields, matching the layout that
            // SimpleOption_Unknown writes.
            val _id = RdId.read(buffer)
            val _enabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _visible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // A four-byte int, read after both properties because that is the order in which they
            // are written.
            val indent = buffer.readInt()
            // The rest becomes raw bytes. For example, size 30 with 22 bytes consumed by the id,
            // both properties and the int leaves 8.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return SimpleOption_Unknown(_enabled, _visible, indent, unknownId, unknownBytes).withId(_id)
        }
    }

    val enabled: IOptProperty<Boolean> get() = _enabled
    val visible: IOptProperty<Boolean> get() = _visible

    init {
        // Both properties are registered as children, so binding this model binds them too.
        bindableChildren.add("enabled" to _enabled)
        bindableChildren.add("visible" to _visible)
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SimpleOption (")
        printer.indent {
            print("enabled = "); _enabled.print(printer); println()
            print("visible = "); _visible.print(printer); println()
            print("indent = "); indent.print(printer); println()
        }
        printer.print(")")
    }
}
