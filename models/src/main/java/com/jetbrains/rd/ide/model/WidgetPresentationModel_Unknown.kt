/*
 * Stands in for a WidgetPresentationModel subtype whose id this side does not know. It keeps that
 * id and the unparsed trailing bytes, so the object can be written back unchanged. Instances come
 * from WidgetPresentationModel.readUnknownInstance, not from this marshaller's read. The write
 * method emits fields in the same order the reader consumes them. Printing and deep cloning cover
 * the three reactive fields. The unknown id and bytes are carried over as they are.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class WidgetPresentationModel_Unknown (
    _shortcutText: RdProperty<String?>, 
    _tooltipText: RdProperty<String?>, 
    _click: RdSignal<MouseEventModel>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : WidgetPresentationModel (_shortcutText, _tooltipText, _click), IUnknownInstance {
    //companion
    companion object : IMarshaller<WidgetPresentationModel_Unknown> {
        override val _type: KClass<WidgetPresentationModel_Unknown> = WidgetPresentationModel_Unknown::class
        /**
         * Fixed id under which the serialization framework knows this marshaller.
         */
        override val id: RdId = RdId(4455281144337516451)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WidgetPresentationModel_Unknown  {
            // Reading always fails here, because the raw tail length depends on the size that only
            // readUnknownInstance receives.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WidgetPresentationModel_Unknown)  {
            // The order must match readUnknownInstance: id, shortcut text, tooltip text, click,
            // then the raw bytes with no length prefix.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._shortcutText)
            RdProperty.write(ctx, buffer, value._tooltipText)
            RdSignal.write(ctx, buffer, value._click)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
    }
    //secondary constructor
    constructor(
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        RdProperty<String?>(null, __StringNullableSerializer),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<MouseEventModel>(AbstractPolymorphic(MouseEventModel)),
        unknownId,
        unknownBytes
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("WidgetPresentationModel_Unknown (")
        printer.indent {
            // The printed form leaves out unknownId and unknownBytes.
            print("shortcutText = "); _shortcutText.print(printer); println()
            print("tooltipText = "); _tooltipText.print(printer); println()
            print("click = "); _click.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): WidgetPresentationModel_Unknown   {
        // The reactive fields are cloned. The clone holds the same unknownBytes array reference,
        // so changing that array's contents affects both objects.
        return WidgetPresentationModel_Unknown(
            _shortcutText.deepClonePolymorphic(),
            _tooltipText.deepClonePolymorphic(),
            _click.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }
}
