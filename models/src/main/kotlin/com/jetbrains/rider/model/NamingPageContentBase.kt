package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class NamingPageContentBase(
    internal val _items: RdOptionalProperty<List<NamingRuleItem>>,
    internal val _namingSchemaId: RdSignal<String>,
    _reset: RdSignal<Unit>
) : OptionsPageContentBase(_reset) {

    companion object : IAbstractDeclaration<NamingPageContentBase> {
        /**
         * Reads the id and the three members in constructor order, then keeps whatever remains
         * within size as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): NamingPageContentBase {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val _items = RdOptionalProperty.read(ctx, buffer, NamingRuleItem.list())
            val _namingSchemaId = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
            val _reset = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // For example, start 100, size 40 and position 130 after the known fields leaves 10
            // bytes. If the known fields overran size, the length would be negative and ByteArray
            // would throw.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // withId gives the instance the id read from the stream rather than a new one.
            return NamingPageContentBase_Unknown(_items, _namingSchemaId, _reset, unknownId, unknownBytes).withId(_id)
        }
    }

    val items: IOptProperty<List<NamingRuleItem>> get() = _items
    val namingSchemaId: ISignal<String> get() = _namingSchemaId

    /**
     * Registering the members here lets them bind together with this object. The names must stay
     * in step with the printed field names.
     */
    init {
        bindableChildren.add("items" to _items)
        bindableChildren.add("namingSchemaId" to _namingSchemaId)
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("NamingPageContentBase (")
        printer.indent {
            print("items = "); _items.print(printer); println()
            print("namingSchemaId = "); _namingSchemaId.print(printer); println()
            print("reset = "); _reset.print(printer); println()
        }
        printer.print(")")
    }
}
