/*
 * Describes a split UI control, made of two child controls, as a serializable model that can be
 * bound and sent between processes. The companion marshaller reads and writes fields in one fixed
 * order: the id, then the base control's reactive properties and signal, then the two panels, then
 * the orientation, proportion and enums. Both panels are registered as bindable children, so they
 * take part in binding together with this control. The public constructor creates fresh base
 * properties: enabled starts true, controlId empty, tooltip null, and the optional properties
 * unset.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeSplitControl private constructor(
    _firstPanel: BeControl,
    _secondPanel: BeControl,
    _isVertical: Boolean,
    _proportion: Float,
    _persistenceMode: SplitterLayoutPersistenceMode,
    _style: BeSplitterStyle,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    //companion
    
    companion object : IMarshaller<BeSplitControl> {
        override val _type: KClass<BeSplitControl> = BeSplitControl::class
        /**
         * A fixed type id is built anew on each access, and both ends of a connection must use the
         * same one to match this type.
         */
        override val id: RdId get() = RdId(8136328025631675321L)
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSplitControl  {
            // The id comes first because write puts value.rdid first; every later read must follow
            // write's order exactly, or the fields will be misread.
            val _id = RdId.read(buffer)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, stringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, stringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The panels are read polymorphically, so each one can be any registered BeControl
            // subtype and not only the base type.
            val firstPanel = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
            val secondPanel = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
            val isVertical = buffer.readBool()
            val proportion = buffer.readFloat()
            val persistenceMode = buffer.readEnum<SplitterLayoutPersistenceMode>()
            val style = buffer.readEnum<BeSplitterStyle>()
            // withId gives the new instance the id read from the buffer, so it keeps the identity
            // of the sender's object.
            return BeSplitControl(firstPanel, secondPanel, isVertical, proportion, persistenceMode, style, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(_id)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSplitControl) {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            ctx.serializers.writePolymorphic(ctx, buffer, value.firstPanel)
            ctx.serializers.writePolymorphic(ctx, buffer, value.secondPanel)
            buffer.writeBool(value.isVertical)
            buffer.writeFloat(value.proportion)
            // Enums are written as their ordinal, so reordering or inserting constants in either
            // enum changes what the stored numbers mean on the other side.
            buffer.writeInt(value.persistenceMode.ordinal)
            buffer.writeInt(value.style.ordinal)
        }
        /**
         * The constructor's default properties also use these shared marshallers; the nullable one
         * lets the tooltip hold null.
         */
        private val stringSerializer = FrameworkMarshallers.String
        private val stringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    //fields
    val firstPanel : BeControl = _firstPanel
    val secondPanel : BeControl = _secondPanel
    val isVertical : Boolean = _isVertical
    /**
     * The proportion is stored and sent exactly as given; nothing here limits its range.
     */
    val proportion : Float = _proportion
    val persistenceMode : SplitterLayoutPersistenceMode = _persistenceMode
    val style : BeSplitterStyle = _style
    //initializer
    init {
        // The string keys name each child inside the binding tree.
        bindableChildren.add("firstPanel" to firstPanel)
        bindableChildren.add("secondPanel" to secondPanel)
    }
    //secondary constructor
    constructor(
        firstPanel: BeControl,
        secondPanel: BeControl,
        isVertical: Boolean,
        proportion: Float,
        persistenceMode: SplitterLayoutPersistenceMode  = SplitterLayoutPersistenceMode.NONE,
        style: BeSplitterStyle  = BeSplitterStyle.DEFAULT
    ) : this(
        firstPanel,
        secondPanel,
        isVertical,
        proportion,
        persistenceMode,
        style,
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", stringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, stringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Own fields print before the inherited ones, which is the reverse of the wire order.
        printer.println("BeSplitControl (")
        printer.indent {
            print("firstPanel = "); firstPanel.print(printer); println()
            print("secondPanel = "); secondPanel.print(printer); println()
            print("isVertical = "); isVertical.print(printer); println()
            print("proportion = "); proportion.print(printer); println()
            print("persistenceMode = "); persistenceMode.print(printer); println()
            print("style = "); style.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("controlId = "); _controlId.print(printer); println()
            print("uniqueId = "); _uniqueId.print(printer); println()
            print("dataId = "); _dataId.print(printer); println()
            print("focusable = "); _focusable.print(printer); println()
            print("tooltip = "); _tooltip.print(printer); println()
            print("focus = "); _focus.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        // The closing parenthesis has no newline after it, so a parent printer can continue on the
        // same line.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeSplitControl   {
        // Both panels and every reactive property are cloned deeply, and primitives and enums are
        // copied as they are. No withId is called, so unlike read, the clone does not get this
        // object's id.
        return BeSplitControl(
            firstPanel.deepClonePolymorphic(),
            secondPanel.deepClonePolymorphic(),
            isVertical,
            proportion,
            persistenceMode,
            style,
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
