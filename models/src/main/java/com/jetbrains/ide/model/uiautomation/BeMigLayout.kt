/*
 * BeMigLayout is a remotely synchronized control that holds a reactive optional list of child
 * controls with their constraints, plus three fixed constraint strings. It inherits the common
 * control properties from BeControl. Its companion marshaller writes the identifier, then the
 * inherited properties, then the items, then the three strings, and reads them back in exactly
 * that order. The secondary constructor builds a fresh instance with default properties, while the
 * private constructor is used by deserialization and deepClone to supply already-built properties.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeMigLayout private constructor(
    private val _items: RdOptionalProperty<List<BeControlWithConstraints>>,
    val layoutConstraints: String,
    val colConstraints: String,
    val rowConstraints: String,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible
) {
    //companion
    
    companion object : IMarshaller<BeMigLayout> {
        override val _type: KClass<BeMigLayout> = BeMigLayout::class
        
        /**
         * This fixed identifier is the type's tag in the protocol, so both sides must use the same
         * value to recognize a serialized BeMigLayout.
         */
        override val id: RdId get() = RdId(539595584927008319)
        
        /**
         * The suppression covers the cast at the end of read, where the result of withId is
         * narrowed back to BeMigLayout.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeMigLayout  {
            // The identifier comes first because write emits rdid before anything else, and every
            // later field must also follow write's order or the stream is misread.
            val _id = RdId.read(buffer)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The items are read after all the inherited properties, matching write, even though
            // the constructor takes them as its first argument.
            val items = RdOptionalProperty.read(ctx, buffer, __BeControlWithConstraintsListSerializer)
            val layoutConstraints = buffer.readString()
            val colConstraints = buffer.readString()
            val rowConstraints = buffer.readString()
            // withId attaches the identifier read at the start, so the rebuilt object carries the
            // same id as the instance that was written.
            return BeMigLayout(items, layoutConstraints, colConstraints, rowConstraints, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(_id) as BeMigLayout
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeMigLayout)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // The items are written last among the reactive members and before the plain strings,
            // in the same position where read expects them.
            RdOptionalProperty.write(ctx, buffer, value._items)
            // The constraint strings are written as plain values rather than properties, so they
            // cannot change after construction.
            buffer.writeString(value.layoutConstraints)
            buffer.writeString(value.colConstraints)
            buffer.writeString(value.rowConstraints)
        }
        
        
        /**
         * The list marshaller wraps the element marshaller for BeControlWithConstraints, and the
         * secondary constructor reuses it so new and deserialized items serialize the same way.
         */
        private val __BeControlWithConstraintsListSerializer = BeControlWithConstraints.list()
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    
    //fields
    val items: IOptProperty<List<BeControlWithConstraints>> get() = _items
    //initializer
    init {
        // Registering _items under the key "items" lets the base control handle it together with
        // its other bindable children.
        bindableChildren.add("items" to _items)
    }
    
    //secondary constructor
    constructor(
        layoutConstraints: String,
        colConstraints: String,
        rowConstraints: String
    ) : this(
        RdOptionalProperty(__BeControlWithConstraintsListSerializer),
        layoutConstraints,
        colConstraints,
        rowConstraints,
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeMigLayout (")
        // Inside indent the receiver is the printer, so the bare print and println calls write
        // indented lines into the same output.
        printer.indent {
            print("items = "); _items.print(printer); println()
            print("layoutConstraints = "); layoutConstraints.print(printer); println()
            print("colConstraints = "); colConstraints.print(printer); println()
            print("rowConstraints = "); rowConstraints.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("controlId = "); _controlId.print(printer); println()
            print("uniqueId = "); _uniqueId.print(printer); println()
            print("dataId = "); _dataId.print(printer); println()
            print("focusable = "); _focusable.print(printer); println()
            print("tooltip = "); _tooltip.print(printer); println()
            print("focus = "); _focus.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeMigLayout  {
        // The reactive properties are cloned, while the immutable constraint strings are passed
        // through as they are, so the copy shares no mutable state with the original.
        return BeMigLayout(
            _items.deepClonePolymorphic(),
            layoutConstraints,
            colConstraints,
            rowConstraints,
            _enabled.deepClonePolymorphic(),
            _controlId.deepClonePolymorphic(),
            _uniqueId.deepClonePolymorphic(),
            _dataId.deepClonePolymorphic(),
            _focusable.deepClonePolymorphic(),
            _tooltip.deepClonePolymorphic(),
            _focus.deepClonePolymorphic(),
            _visible.deepClonePolymorphic()
        )
    }
}
