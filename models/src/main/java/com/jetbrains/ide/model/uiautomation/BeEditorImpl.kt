/*
 * Models an editor control for UI automation as a reactive object: it adds editor-specific
 * properties and a key-event signal to the members inherited from BeControl. The companion
 * marshaller moves instances across the protocol as the instance id, then the eight inherited
 * members, then editorId and the five editor members; read must consume exactly the order write
 * produces. The public constructor takes only an editorId and fills defaults: enabled true,
 * controlId empty, transferAllKeyEvents false, nullable properties null and optional properties
 * unset. The private constructor takes prebuilt members and is used by read and deepClone, and the
 * init blocks then register the editor members as children.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * #### Parent: [BeControl]
 */
class BeEditorImpl private constructor(
    val editorId: TextControlId,
    private val _scrollPaneCustomization: RdProperty<BeEditorScrollPaneCustomization?>,
    private val _settings: RdProperty<BeEditorSettings?>,
    private val _contextMenuGroupId: RdProperty<String?>,
    private val _transferAllKeyEvents: RdProperty<Boolean>,
    private val _keyEvent: RdSignal<BeKeyEvent>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible
) {
    //companion
    
    companion object : IMarshaller<BeEditorImpl> {
        /**
         * Reports the class this marshaller handles, so polymorphic lookups can match a value to
         * this serializer.
         */
        override val _type: KClass<BeEditorImpl> = BeEditorImpl::class
        
        /**
         * A fixed type id that tags this type in polymorphic streams; both ends must agree on it,
         * and a new RdId object is built on every access.
         */
        override val id: RdId
            get() = RdId(-1719496631486187133L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEditorImpl  {
            // The instance id comes first in the stream, mirroring the first step of write, and is
            // attached to the new object only after it is fully built.
            val id = RdId.read(buffer)
            // The inherited BeControl members are read in the same order that write emits them;
            // reordering either side would shift every later field and misread the buffer.
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool as IMarshaller<Boolean>)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer as IMarshaller<String>)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int as IMarshaller<Int>)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int as IMarshaller<Int>)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool as IMarshaller<Boolean>)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer as IMarshaller<String?>)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void as IMarshaller<Unit>)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller as IMarshaller<ControlVisibility>)
            // editorId is a plain value, not a reactive property, read polymorphically so the
            // concrete TextControlId subtype comes from the type tag in the stream; the cast fails
            // if that tag names an unrelated type.
            val editorId = ctx.serializers.readPolymorphic(ctx, buffer, TextControlId) as TextControlId
            // Nullable serializers let these properties carry null, which is also their default in
            // the public constructor.
            val scrollPaneCustomization = RdProperty.read(ctx, buffer, __BeEditorScrollPaneCustomizationNullableSerializer as IMarshaller<BeEditorScrollPaneCustomization?>)
            val settings = RdProperty.read(ctx, buffer, __BeEditorSettingsNullableSerializer as IMarshaller<BeEditorSettings?>)
            val contextMenuGroupId = RdProperty.read(ctx, buffer, __StringNullableSerializer as IMarshaller<String?>)
            val transferAllKeyEvents = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool as IMarshaller<Boolean>)
            val keyEvent = RdSignal.read(ctx, buffer, BeKeyEvent as IMarshaller<BeKeyEvent>)
            // Argument order differs from read order: the constructor takes the editor members
            // first and the inherited ones last, so each name must be matched by hand when fields
            // change.
            val _res = BeEditorImpl(editorId, scrollPaneCustomization, settings, contextMenuGroupId, transferAllKeyEvents, keyEvent, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible)
            // Attaches the wire id read at the start to the rebuilt instance, which is then
            // returned.
            _res.withId(id) as BeEditorImpl
            return _res
        }
        
        /**
         * These serializers are held once in the companion and shared by read and by the public
         * constructor's default properties.
         */
        private val __BeEditorScrollPaneCustomizationNullableSerializer = BeEditorScrollPaneCustomization.nullable()
        
        /**
         * Wrapped in AbstractPolymorphic so a settings value of any registered BeEditorSettings
         * subtype can be written with its type tag.
         */
        private val __BeEditorSettingsNullableSerializer = AbstractPolymorphic(BeEditorSettings).nullable()
        
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
        private val __StringSerializer = FrameworkMarshallers.String
        
        /**
         * Writes the id, then the inherited members, then the editor members, which is the exact
         * sequence read expects.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEditorImpl)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // Written with its type tag so the reader can rebuild the concrete TextControlId
            // subtype.
            ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
            RdProperty.write(ctx, buffer, value._scrollPaneCustomization)
            RdProperty.write(ctx, buffer, value._settings)
            RdProperty.write(ctx, buffer, value._contextMenuGroupId)
            RdProperty.write(ctx, buffer, value._transferAllKeyEvents)
            RdSignal.write(ctx, buffer, value._keyEvent)
        }
        
        /**
         * Labels go to indentPrinter and values to printer; this prints the editor fields before
         * the inherited ones, which is not the wire order, so output order says nothing about
         * serialization order.
         */
        private fun printFields(impl: BeEditorImpl, printer: PrettyPrinter, indentPrinter: PrettyPrinter) {
            indentPrinter.print("editorId = ")
            (impl.editorId).print(printer)
            indentPrinter.println()
            
            indentPrinter.print("scrollPaneCustomization = ")
            (impl._scrollPaneCustomization).print(printer)
            indentPrinter.println()
            
            indentPrinter.print("settings = ")
            (impl._settings).print(printer)
            indentPrinter.println()
            
            indentPrinter.print("contextMenuGroupId = ")
            (impl._contextMenuGroupId).print(printer)
            indentPrinter.println()
            
            indentPrinter.print("transferAllKeyEvents = ")
            (impl._transferAllKeyEvents).print(printer)
            indentPrinter.println()
            
            indentPrinter.print("keyEvent = ")
            (impl._keyEvent).print(printer)
            indentPrinter.println()
            
            indentPrinter.print("enabled = ")
            (impl._enabled).print(printer)
            indentPrinter.println()
            
            indentPrinter.print("controlId = ")
            (impl._controlId).print(printer)
            indentPrinter.println()
            
            indentPrinter.print("uniqueId = ")
            (impl._uniqueId).print(printer)
            indentPrinter.println()
            
            indentPrinter.print("dataId = ")
            (impl._dataId).print(printer)
            indentPrinter.println()
            
            indentPrinter.print("focusable = ")
            (impl._focusable).print(printer)
            indentPrinter.println()
            
            indentPrinter.print("tooltip = ")
            (impl._tooltip).print(printer)
            indentPrinter.println()
            
            indentPrinter.print("focus = ")
            (impl._focus).print(printer)
            indentPrinter.println()
            
            indentPrinter.print("visible = ")
            (impl._visible).print(printer)
            indentPrinter.println()
        }
        
    }
    
    //fields
    val scrollPaneCustomization : IProperty<BeEditorScrollPaneCustomization?> get() = _scrollPaneCustomization
    /**
     * The getters expose the private Rd members only through the IProperty and ISignal interfaces,
     * so callers can read, set and subscribe without reaching the protocol-specific types.
     */
    val settings : IProperty<BeEditorSettings?> get() = _settings
    val contextMenuGroupId : IProperty<String?> get() = _contextMenuGroupId
    val transferAllKeyEvents : IProperty<Boolean> get() = _transferAllKeyEvents
    val keyEvent : ISignal<BeKeyEvent> get() = _keyEvent
    
    //initializer
    init {
        // Only these two members carry plain string and boolean values, and they are the ones
        // flagged with optimizeNested; the customization and settings properties are left
        // unflagged.
        _contextMenuGroupId.optimizeNested = true
        _transferAllKeyEvents.optimizeNested = true
    }
    
    init {
        // Each editor member is registered under its field name as a bindable child, so it is
        // bound together with this control when the control joins a protocol.
        bindableChildren.add("scrollPaneCustomization" to _scrollPaneCustomization)
        bindableChildren.add("settings" to _settings)
        bindableChildren.add("contextMenuGroupId" to _contextMenuGroupId)
        bindableChildren.add("transferAllKeyEvents" to _transferAllKeyEvents)
        bindableChildren.add("keyEvent" to _keyEvent)
    }
    
    //custom initializer
    constructor(
        editorId: TextControlId) : this(
        editorId,
        RdProperty(null, __BeEditorScrollPaneCustomizationNullableSerializer),
        RdProperty(null, __BeEditorSettingsNullableSerializer),
        RdProperty(null, __StringNullableSerializer),
        RdProperty(false, FrameworkMarshallers.Bool as IMarshaller<Boolean>),
        RdSignal(BeKeyEvent as IMarshaller<BeKeyEvent>),
        RdProperty(true, FrameworkMarshallers.Bool as IMarshaller<Boolean>),
        RdProperty("", __StringSerializer as IMarshaller<String>),
        RdOptionalProperty(FrameworkMarshallers.Int as IMarshaller<Int>),
        RdOptionalProperty(FrameworkMarshallers.Int as IMarshaller<Int>),
        RdOptionalProperty(FrameworkMarshallers.Bool as IMarshaller<Boolean>),
        RdProperty(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void as IMarshaller<Unit>),
        RdOptionalProperty(ControlVisibility.marshaller as IMarshaller<ControlVisibility>)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output has the form "BeEditorImpl (", one indented "name = value" line per field, and a
        // closing ")" with no trailing newline.
        printer.println("BeEditorImpl (")
        printer.indent {
            // The label qualifier selects this control rather than the receiver of the indent
            // lambda, which is passed on as the indented printer.
            printFields(this@BeEditorImpl, printer, this)
        }
        printer.print(")")
    }
    
    //deepClone
    override fun deepClone(): BeEditorImpl  {
        // Every reactive member is deep-cloned into a new instance, while the same editorId
        // reference is shared with the original because it is a plain value.
        return BeEditorImpl(
            editorId,
            _scrollPaneCustomization.deepClonePolymorphic(),
            _settings.deepClonePolymorphic(),
            _contextMenuGroupId.deepClonePolymorphic(),
            _transferAllKeyEvents.deepClonePolymorphic(),
            _keyEvent.deepClonePolymorphic(),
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
