/*
 * Stands in for a BeProgress whose polymorphic type id had no registered marshaller. It keeps that
 * id and the unparsed remainder of the data so the value can still be held, cloned, printed and
 * sent on. It carries the same ten BeProgress properties as its parent, either passed in by the
 * caller or given defaults by the private constructor. The companion marshaller only writes: it
 * emits the rdid, then the ten properties in a fixed order, then the leftover bytes, and its read
 * refuses to run. print, deepClone and write each walk the same property set, so a property added
 * to the parent must be added in all three.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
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
import kotlin.reflect.KClass

/**
 * Implements IUnknownInstance so the instance can be recognised as one whose concrete type was not
 * resolved. unknownId holds the unmatched type id, while write emits the instance's own rdid.
 */
class BeProgress_Unknown(
    _execute: RdProperty<AbstractProgress?>,
    _color: RdOptionalProperty<BeProgressColor>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>,
    override val unknownId: RdId,
    /***
     * Unparsed data of an instance whose id was not found in the corresponding polymorphic marshaller.
     */
    val unknownBytes: ByteArray,
    ) : BeProgress(
        _execute,
        _color,
        _enabled,
        _controlId,
        _uniqueId,
        _dataId,
        _focusable,
        _tooltip,
        _focus,
        _visible), IUnknownInstance{

    /**
     * Builds an instance from only the unknown id and bytes and gives every property its default.
     * execute and tooltip start as null, enabled starts as true and controlId starts empty. The
     * optional properties start with no value.
     */
    private constructor(
        unknownId: RdId,
        unknownBytes: ByteArray
    ) :
        this(
            RdProperty(null, __AbstractProgressNullableSerializer),
            RdOptionalProperty<BeProgressColor>(BeProgressColor.marshaller),
            RdProperty(true, FrameworkMarshallers.Bool),
            RdProperty("", __StringSerializer),
            RdOptionalProperty(FrameworkMarshallers.Int),
            RdOptionalProperty(FrameworkMarshallers.Int),
            RdOptionalProperty(FrameworkMarshallers.Bool),
            RdProperty(null, __StringNullableSerializer),
            RdSignal<Unit>(FrameworkMarshallers.Void),
            RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller),
            unknownId,
            unknownBytes
        )
    /**
     * Wraps the property listing from the companion print in a labelled, indented block; the
     * lambda's receiver is the indented printer, which becomes the third argument.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeProgress_Unknown (")
        printer.indent {
            print(this@BeProgress_Unknown, printer, this)
        }
        printer.print(")")
    }

    /**
     * Each Rd property is cloned polymorphically so the copy gets its own properties, but
     * unknownId and the unknownBytes array reference are passed through unchanged, so both
     * instances share one byte array.
     */
    override fun deepClone(): BeProgress_Unknown   {
        return BeProgress_Unknown(
            _execute.deepClonePolymorphic(),
            _color.deepClonePolymorphic(),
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


    companion object : IMarshaller<BeProgress_Unknown> {
        override val _type: KClass<BeProgress_Unknown> = BeProgress_Unknown::class

        override val id: RdId get() = RdId(6068825685388072942)
        override fun  read(ctx: SerializationCtx, buffer: AbstractBuffer): BeProgress_Unknown {
            // Calling read always throws NotImplementedError, so instances of this class can only
            // be built through the constructors.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Output order is rdid, execute, color, enabled, controlId, uniqueId, dataId, focusable,
         * tooltip, focus, visible, then unknownBytes; whatever reads this data consumes it in that
         * sequence, so the order must not change.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeProgress_Unknown) {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._execute)
            RdOptionalProperty.write(ctx, buffer, value._color)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // The unparsed remainder is appended as it is, after all the known properties.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }

        /**
         * execute may hold any AbstractProgress subtype or null, so its serializer dispatches
         * through the polymorphic marshaller and is wrapped to accept null.
         */
        private val __AbstractProgressNullableSerializer = AbstractPolymorphic(AbstractProgress).nullable()
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()

        /**
         * printer receives each property's value while indent writes the labels and line breaks,
         * giving one "name = value" line per property in the same order that write uses.
         */
        private fun print(unknown: BeProgress_Unknown, printer: PrettyPrinter, indent: PrettyPrinter) {
            indent.print("execute = ")
            unknown._execute.print(printer)
            indent.println()
            indent.print("color = ")
            unknown._color.print(printer)
            indent.println()
            indent.print("enabled = ")
            unknown._enabled.print(printer)
            indent.println()
            indent.print("controlId = ")
            unknown._controlId.print(printer)
            indent.println()
            indent.print("uniqueId = ")
            unknown._uniqueId.print(printer)
            indent.println()
            indent.print("dataId = ")
            unknown._dataId.print(printer)
            indent.println()
            indent.print("focusable = ")
            unknown._focusable.print(printer)
            indent.println()
            indent.print("tooltip = ")
            unknown._tooltip.print(printer)
            indent.println()
            indent.print("focus = ")
            unknown._focus.print(printer)
            indent.println()
            indent.print("visible = ")
            unknown._visible.print(printer)
            indent.println()
        }
    }
}
