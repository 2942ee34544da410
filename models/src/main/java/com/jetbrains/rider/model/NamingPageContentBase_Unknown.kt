/*
 * Holds a NamingPageContentBase whose concrete kind is known only by unknownId, with its extra
 * payload kept as opaque unknownBytes. The internal constructor creates fresh items,
 * namingSchemaId and reset members, each with its own marshaller. The companion can write such an
 * object: the three members come first and the bytes follow. It cannot read one. print and
 * deepClone handle the three members, and deepClone passes the id and bytes along.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class NamingPageContentBase_Unknown(_items: RdOptionalProperty<List<NamingRuleItem>>, _namingSchemaId: RdSignal<String>, _reset: RdSignal<Unit>, override val unknownId: RdId, val unknownBytes: ByteArray) : NamingPageContentBase(_items, _namingSchemaId, _reset), IUnknownInstance {
    /**
     * Builds unbound members. Items uses the list serializer from the companion, namingSchemaId
     * carries strings, and reset carries no payload through the Void marshaller.
     */
    internal constructor(unknownId: RdId, unknownBytes: ByteArray) : this(
        RdOptionalProperty(namingRuleItemListSerializer),
        RdSignal(FrameworkMarshallers.String),
        RdSignal(FrameworkMarshallers.Void),
        unknownId,
        unknownBytes
    )

    //companion

    companion object : IMarshaller<NamingPageContentBase_Unknown> {
        override val _type: KClass<NamingPageContentBase_Unknown> = NamingPageContentBase_Unknown::class
        override val id: RdId get() = RdId(8823070067695541195)

        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NamingPageContentBase_Unknown {
            // Always throws, so instances of this type come only from the constructors and never
            // from this marshaller.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        // The order is rdid, items, namingSchemaId, reset, which matches the constructor
        // parameters. unknownBytes go last and are written as held, without being interpreted.
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NamingPageContentBase_Unknown) {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._items)
            RdSignal.write(ctx, buffer, value._namingSchemaId)
            RdSignal.write(ctx, buffer, value._reset)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }


        // Marshals a List<NamingRuleItem> one element at a time with NamingRuleItem's marshaller.
        // Every instance built through the internal constructor uses it.
        private val namingRuleItemListSerializer = list(NamingRuleItem)
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Only the three members are printed; unknownId and unknownBytes do not appear in the
        // output.
        printer.println("NamingPageContentBase_Unknown (")
        printer.indent {
            print("items = "); _items.print(printer); println()
            print("namingSchemaId = "); _namingSchemaId.print(printer); println()
            print("reset = "); _reset.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): NamingPageContentBase_Unknown   {
        // Each member is cloned polymorphically, while unknownId and the same unknownBytes array
        // are passed through unchanged.
        return NamingPageContentBase_Unknown(
            _items.deepClonePolymorphic(),
            _namingSchemaId.deepClonePolymorphic(),
            _reset.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }
}
