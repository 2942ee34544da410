/*
 * Stands in for a page whose concrete subtype id was not recognised when read. It keeps the known
 * AbstractPage fields plus the bytes that followed them, so the instance can be written out again
 * unchanged. AbstractPage.readUnknownInstance builds it, and the companion marshaller never reads.
 * Instead it writes the id, the known fields in the same order, and then the raw bytes back. The
 * secondary constructor supplies fresh default properties, printing lists the known fields, and
 * deepClone copies each property while reusing unknownId and the byte array.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * unknownId is the type id that could not be resolved, and unknownBytes holds the bytes that
 * followed the known fields, stored uninterpreted.
 */
class AbstractPage_Unknown (
    title: String,
    description: String,
    _continueEnabled: RdOptionalProperty<Boolean>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
    ) : AbstractPage(
    title,
    description,
    _continueEnabled,
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible
    ), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<AbstractPage_Unknown> {
        /**
         * Reports the Kotlin class this marshaller handles.
         */
        override val _type: KClass<AbstractPage_Unknown> = AbstractPage_Unknown::class
        /**
         * Type id this marshaller identifies itself by; it is a constant, separate from any
         * instance's unknownId.
         */
        override val id: RdId = RdId(1759488984342191215)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AbstractPage_Unknown  {
            // Reading goes through AbstractPage.readUnknownInstance, which is given the instance
            // size, so calling this always throws NotImplementedError.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AbstractPage_Unknown)  {
            // Writes the instance's own rdid first, then each field in exactly the order
            // readUnknownInstance reads them. Reordering any line here breaks the round trip.
            value.rdid.write(buffer)
            buffer.writeString(value.title)
            buffer.writeString(value.description)
            RdOptionalProperty.write(ctx, buffer, value._continueEnabled)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // Appends the kept bytes unchanged, and a reader finds where they end from the size it
            // is given, as readUnknownInstance does.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
        /**
         * Used by the secondary constructor to build the default controlId and tooltip properties.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = __StringSerializer.nullable()
    }
    //secondary constructor
    constructor(
        title: String,
        description: String,
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        title,
        description,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty(null, __StringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller),
        unknownId,
        unknownBytes
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Output is the class name, then one indented line per known field, then a closing
        // parenthesis; unknownId and unknownBytes are not printed.
        printer.println("AbstractPage_Unknown (")
        printer.indent {
            // Called inside the indent block so that every field line is indented under the
            // header.
            printFields(this@AbstractPage_Unknown, printer, this)
        }
        printer.print(")")
    }
    
    /**
     * Each field is printed as its name, an equals sign, its value and a newline. The names drop
     * the leading underscore of the backing properties.
     */
    private fun printFields(unknown: AbstractPage_Unknown, printer: PrettyPrinter, indent: PrettyPrinter) {
        indent.print("title = "); unknown.title.print(printer); indent.println()
        indent.print("description = "); unknown.description.print(printer); indent.println()
        indent.print("continueEnabled = "); unknown._continueEnabled.print(printer); indent.println()
        indent.print("enabled = "); unknown._enabled.print(printer); indent.println()
        indent.print("controlId = "); unknown._controlId.print(printer); indent.println()
        indent.print("uniqueId = "); unknown._uniqueId.print(printer); indent.println()
        indent.print("dataId = "); unknown._dataId.print(printer); indent.println()
        indent.print("focusable = "); unknown._focusable.print(printer); indent.println()
        indent.print("tooltip = "); unknown._tooltip.print(printer); indent.println()
        indent.print("focus = "); unknown._focus.print(printer); indent.println()
        indent.print("visible = "); unknown._visible.print(printer); indent.println()
    }
    //deepClone
    override fun deepClone(): AbstractPage_Unknown   {
        // Each reactive property is deep-cloned so the copy has its own state. title, description,
        // unknownId and the unknownBytes array are passed as the same references, so the clone and
        // the original share that array.
        return AbstractPage_Unknown(
            title,
            description,
            _continueEnabled.deepClonePolymorphic(),
            _enabled.deepClonePolymorphic(),
            _controlId.deepClonePolymorphic(),
            _uniqueId.deepClonePolymorphic(),
            _dataId.deepClonePolymorphic(),
            _focusable.deepClonePolymorphic(),
            _tooltip.deepClonePolymorphic(),
            _focus.deepClonePolymorphic(),
            _visible.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }
}
