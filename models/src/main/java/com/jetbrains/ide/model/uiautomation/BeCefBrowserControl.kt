/*
 * Describes a browser control whose optional HTML string is added to the properties it inherits
 * from BeControl, with a companion object that serializes the whole control. The companion's read
 * decodes the id, then the inherited properties, then html, and rebuilds the control with that id.
 * Its write emits the same fields in the same order from a live instance, so the two methods must
 * change together. The html property is registered as a bindable child, and print and deepClone
 * cover html along with every inherited property.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeCefBrowserControl private constructor(
    private val _html: RdOptionalProperty<String>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
{
    //companion
    
    companion object : IMarshaller<BeCefBrowserControl> {
        /**
         * Together with id below, this ties the companion to the class it serializes.
         */
        override val _type: KClass<BeCefBrowserControl> = BeCefBrowserControl::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(5524515349799406947)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCefBrowserControl {
            // The id is read first and applied with withId at the end, so the rebuilt control
            // keeps the identity its sender wrote.
            val id = RdId.read(buffer)
            // The base-control fields are read in the same order write uses; a change to this
            // order in only one of the two methods shifts every later field.
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Html comes off the buffer last, after the inherited fields, even though it is the
            // first constructor parameter.
            val html = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            // The cast is needed because withId is typed for the base class, not for this control.
            return BeCefBrowserControl(html, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(id) as BeCefBrowserControl
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCefBrowserControl)   {
            // The id is written first and html last, matching read field for field.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdOptionalProperty.write(ctx, buffer, value._html)
        }
        
        /**
         * The companion holds these serializers, so read and the no-argument constructor use the
         * same instances.
         */
        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        /**
         * This is a nullable wrapper around the string marshaller, so tooltip may hold null, which
         * is its default in the no-argument constructor.
         */
        private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
    }
    //fields
    val html: IOptProperty<String> get() = _html
    //initializer
    init {
        _html.optimizeNested = true
    }
    
    init {
        // Registering html under that name adds it to the same bindableChildren list the inherited
        // properties use.
        bindableChildren.add("html" to _html)
    }
    //secondary constructor
    constructor(
    ) : this(
        RdOptionalProperty(__StringSerializer),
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
    override fun print(printer: PrettyPrinter) {
        // The output opens and closes with parentheses around one indented line per property, html
        // first, then the inherited ones.
        printer.println("BeCefBrowserControl (")
        printer.indent {
            print("html = "); _html.print(printer); println()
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
    override fun deepClone(): BeCefBrowserControl   {
        // Each property is deep-cloned into a fresh instance through the primary constructor, and
        // withId is not called on the copy.
        return BeCefBrowserControl(
            _html.deepClonePolymorphic(),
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
