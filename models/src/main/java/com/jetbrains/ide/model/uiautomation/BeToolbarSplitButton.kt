/*
 * Describes a toolbar split button for the rd protocol by extending BeToolbarComboButton with one
 * extra signal, doExpand, which carries a RectangleModel. The companion marshaller reads and
 * writes the inherited reactive members in a fixed order and puts doExpand last, so read and write
 * must keep the same sequence. The init block registers doExpand as a bindable child next to the
 * inherited ones. print and deepClone cover every member and list doExpand first, following the
 * constructor order.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RectangleModel
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The primary constructor is private and takes doExpand first, then the twelve inherited members
 * in the order BeToolbarComboButton expects; callers use the no-argument constructor or the
 * marshaller.
 */
class BeToolbarSplitButton private constructor(
    private val _doExpand: RdSignal<RectangleModel>,
    _text: RdProperty<String?>,
    _leftIcons: RdList<IconModel>,
    _rightIcons: RdList<IconModel>,
    _doAction: RdSignal<RectangleModel>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeToolbarComboButton(
    _text,
    _leftIcons,
    _rightIcons,
    _doAction,
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible
)
{
    /**
     * Marshaller for this type; id tags it on the wire, and read and write must stay symmetric
     * member by member.
     */
    companion object : IMarshaller<BeToolbarSplitButton> {
        override val _type: KClass<BeToolbarSplitButton> = BeToolbarSplitButton::class
        override val id: RdId get() = RdId(712125450446794439L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeToolbarSplitButton  {
            // The entity id comes first on the wire, but it is attached to the result only after
            // construction, through withId.
            var _id = RdId.read(buffer)
            val _text = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _leftIcons = RdList.read(ctx, buffer, AbstractPolymorphic(IconModel))
            val _rightIcons = RdList.read(ctx, buffer, AbstractPolymorphic(IconModel))
            val _doAction = RdSignal.read(ctx, buffer, RectangleModel)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // doExpand is read last, after all inherited members, although it is the first
            // constructor argument; moving this read would misalign it against what write
            // produces.
            val _doExpand = RdSignal.read(ctx, buffer, RectangleModel)
            val res = BeToolbarSplitButton(
                _doExpand,
                _text,
                _leftIcons,
                _rightIcons,
                _doAction,
                _enabled,
                _controlId,
                _uniqueId,
                _dataId,
                _focusable,
                _tooltip,
                _focus,
                _visible
            )
            // Gives the new instance the id sent by the writer, so both sides refer to the same
            // entity.
            res.withId(_id)
            return res
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeToolbarSplitButton)  {
            // Mirrors read step for step: the id, then the twelve inherited members, then
            // doExpand.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._text)
            RdList.write(ctx, buffer, value._leftIcons)
            RdList.write(ctx, buffer, value._rightIcons)
            RdSignal.write(ctx, buffer, value._doAction)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdSignal.write(ctx, buffer, value._doExpand)
        }
        
        /**
         * Shared serializers: the nullable one backs text and tooltip, the plain one backs
         * controlId, and the secondary constructor reuses both.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        private val __StringSerializer = FrameworkMarshallers.String
    }
    
    /**
     * Exposes the signal only through the read-only ISignal type; each fire carries a
     * RectangleModel.
     */
    val doExpand: ISignal<RectangleModel>
        get() = _doExpand
    
    init {
        // Registers the signal under the name doExpand so it joins the inherited children in
        // binding.
        bindableChildren.add("doExpand" to _doExpand)
    }
    
    /**
     * Builds a fresh button with defaults: text and tooltip null, both icon lists empty, enabled
     * true, controlId the empty string, and uniqueId, dataId, focusable and visible left unset.
     */
    constructor() : this(
    	RdSignal(RectangleModel),
    	RdProperty(null, __StringNullableSerializer),
    	RdList(AbstractPolymorphic(IconModel)),
    	RdList(AbstractPolymorphic(IconModel)),
    	RdSignal(RectangleModel),
    	RdProperty(true, FrameworkMarshallers.Bool),
    	RdProperty("", __StringSerializer),
    	RdOptionalProperty(FrameworkMarshallers.Int),
    	RdOptionalProperty(FrameworkMarshallers.Int),
    	RdOptionalProperty(FrameworkMarshallers.Bool),
    	RdProperty(null, __StringNullableSerializer),
    	RdSignal(FrameworkMarshallers.Void),
    	RdOptionalProperty(ControlVisibility.marshaller))
    
    
    /**
     * Prints doExpand first and then the inherited members, so the printed order follows the
     * constructor rather than the wire order.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeToolbarSplitButton (")
        printer.indent {
            print("doExpand = ")
            _doExpand.print(printer)
            println()
            print("text = ")
            _text.print(printer)
            println()
            print("leftIcons = ")
            _leftIcons.print(printer)
            println()
            print("rightIcons = ")
            _rightIcons.print(printer)
            println()
            print("doAction = ")
            _doAction.print(printer)
            println()
            print("enabled = ")
            _enabled.print(printer)
            println()
            print("controlId = ")
            _controlId.print(printer)
            println()
            print("uniqueId = ")
            _uniqueId.print(printer)
            println()
            print("dataId = ")
            _dataId.print(printer)
            println()
            print("focusable = ")
            _focusable.print(printer)
            println()
            print("tooltip = ")
            _tooltip.print(printer)
            println()
            print("focus = ")
            _focus.print(printer)
            println()
            print("visible = ")
            _visible.print(printer)
            println()
        }
        printer.print(")")
    }
    
    /**
     * Deep-clones each reactive member and passes them in primary-constructor order, doExpand
     * first; a different order would put clones into the wrong slots.
     */
    override fun deepClone(): BeToolbarSplitButton   {
        return BeToolbarSplitButton(
            _doExpand.deepClonePolymorphic(),
            _text.deepClonePolymorphic(),
            _leftIcons.deepClonePolymorphic(),
            _rightIcons.deepClonePolymorphic(),
            _doAction.deepClonePolymorphic(),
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
