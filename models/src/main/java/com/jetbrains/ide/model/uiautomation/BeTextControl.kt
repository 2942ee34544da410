/*
 * Models a text input control as a reactive entity for the rd protocol: a text property and a
 * BeTextBoxSettings object on top of the common state passed up to BeControl (enabled flag, ids,
 * focusability, tooltip, focus signal and visibility). The companion marshaller serializes the
 * inherited parts first and text and settings last. It reads them back in that order and then
 * hands them to the private constructor in its own parameter order. A public constructor takes
 * only the settings and fills every other part with defaults, while init blocks register text and
 * settings as bindable children.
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
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class BeTextControl private constructor(
    private val _text: RdProperty<String>,
    val settings: BeTextBoxSettings,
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
    
    companion object : IMarshaller<BeTextControl> {
        override val _type: KClass<BeTextControl> = BeTextControl::class
        override val id: RdId get() = RdId(2048170263247619546L)
        
        @Suppress("LocalVariableName")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTextControl  {
            // Fields are read in wire order, which puts the inherited BeControl parts before text
            // and settings, unlike the constructor. The final call reorders them so that text and
            // settings come first.
            val _id = RdId.read(buffer)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool as ISerializer<Boolean>)
            // controlId and text share the non-null String serializer, while tooltip uses the
            // nullable wrapper, so only tooltip can carry null on the wire.
            val controlId = RdProperty.read(ctx, buffer, stringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int as ISerializer<Int>)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int as ISerializer<Int>)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool as ISerializer<Boolean>)
            val tooltip = RdProperty.read(ctx, buffer, nullableStringSerializer)
            // The focus signal carries Unit values through the Void marshaller, so firing it sends
            // no payload value.
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void as ISerializer<Unit>)
            // visible uses ControlVisibility's own marshaller. Like uniqueId, dataId and
            // focusable, it is an optional property that may hold no value at all; the public
            // constructor leaves all four empty.
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val text = RdProperty.read(ctx, buffer, stringSerializer)
            // The nested settings are read inline with BeTextBoxSettings.read, so that class's
            // whole field sequence sits at the end of this control's data.
            val settings = BeTextBoxSettings.read(ctx, buffer)
            return BeTextControl(text, settings, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTextControl)  {
            // write must produce exactly the sequence that read consumes: the id, the eight
            // inherited parts, text, then settings.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdProperty.write(ctx, buffer, value._text)
            BeTextBoxSettings.write(ctx, buffer, value.settings)
        }
        
        /**
         * Both serializers are companion fields, so read, write and the secondary constructor's
         * defaults share one instance of each. nullable() adds null handling on top of the plain
         * String marshaller.
         */
        private val stringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        private val nullableStringSerializer: ISerializer<String?> = (FrameworkMarshallers.String as ISerializer<String>).nullable()
    }
    //fields
    val text: IProperty<String> get() = _text
    //initializer
    init {
        // Only the text property gets optimizeNested here. The inherited properties are not
        // changed by this class.
        _text.optimizeNested = true
    }
    
    init {
        // Only text and settings are registered in this class; these blocks do not add the
        // inherited parts.
        bindableChildren.add("text" to _text)
        bindableChildren.add("settings" to settings)
    }
    
    //secondary constructor
    constructor(
        settings: BeTextBoxSettings
    ) : this(
        RdProperty("", stringSerializer),
        settings,
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", stringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null as String?, nullableStringSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints text and settings first and then the inherited parts, an order that differs from
        // the wire order used by write. For an instance from the public constructor, text and
        // controlId show empty strings, enabled shows true and tooltip shows null.
        printer.println("BeTextControl (")
        printer.indent {
            print("text = "); _text.print(printer); println()
            print("settings = "); settings.print(printer); println()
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
    override fun deepClone(): BeTextControl  {
        // Clones every part, including the nested settings, through deepClonePolymorphic and
        // builds the copy with the private constructor. No withId call follows, so the clone gets
        // no id from this instance.
        return BeTextControl(
            _text.deepClonePolymorphic(),
            settings.deepClonePolymorphic(),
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
