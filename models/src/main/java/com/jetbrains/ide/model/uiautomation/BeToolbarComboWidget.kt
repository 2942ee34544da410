/*
 * Describes a toolbar combo control as an rd protocol model: nullable text, an expandable flag, a
 * listener count, left and right icon lists and two signals. It passes the shared control state up
 * to BeControl. The companion marshaller rebuilds an instance by reading the id and then all
 * fifteen members, base members first, and write emits them in the same order, so the two must
 * always change together. A locally built widget starts from default reactive cells, and deepClone
 * copies each cell into a fresh widget. The private cells are exposed through reactive interface
 * getters and registered as bindable children under fixed names.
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
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeToolbarComboWidget private constructor(
    private val _text: RdProperty<String?>,
    private val _isExpandable: RdOptionalProperty<Boolean>,
    private val _listenersCount: RdOptionalProperty<Int>,
    private val _leftIcons: RdList<IconModel>,
    private val _rightIcons: RdList<IconModel>,
    private val _doAction: RdSignal<RectangleModel>,
    private val _doListener: RdSignal<Int>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl (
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
//companion
    
    companion object : IMarshaller<BeToolbarComboWidget> {
        /**
         * Reports the concrete Kotlin class that this marshaller reads and writes.
         */
        override val _type: KClass<BeToolbarComboWidget> = BeToolbarComboWidget::class
        
        /**
         * Fixed numeric type identifier for this marshaller; the peer must use the same value to
         * recognise the type.
         */
        override val id: RdId get() = RdId(698985614687801677L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeToolbarComboWidget  {
            // The instance id is the first item in the stream, ahead of every member, matching the
            // first step of write.
            val _id = RdId.read(buffer)
            // From here to the doListener read, the order is the wire layout: the eight base-class
            // members come first, then this class's seven. Any reordering must be mirrored in
            // write, or each later field would be decoded with another field's marshaller.
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Own members start here; text uses the nullable string marshaller, so a null text
            // survives the round trip.
            val text = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val isExpandable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val listenersCount = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            // The icon lists use AbstractPolymorphic with IconModel, so each element is read as
            // whatever IconModel subtype the stream names.
            val leftIcons = RdList.read(ctx, buffer, AbstractPolymorphic(IconModel))
            val rightIcons = RdList.read(ctx, buffer, AbstractPolymorphic(IconModel))
            // doAction carries a RectangleModel payload, and doListener below carries an Int.
            val doAction = RdSignal.read(ctx, buffer, RectangleModel.Companion)
            val doListener = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int)
            // The primary constructor takes own members first and base members last, which differs
            // from the stream order, so the arguments are regrouped by name here.
            val res = BeToolbarComboWidget(
                text,
                isExpandable,
                listenersCount,
                leftIcons,
                rightIcons,
                doAction,
                doListener,
                enabled,
                controlId,
                uniqueId,
                dataId,
                focusable,
                tooltip,
                focus,
                visible
            )
            // Attaches the id read at the start, so the rebuilt object keeps the identity the
            // writer gave it.
            res.withId(_id)
            return res
        }
        
        /**
         * Mirror of read: the id first, then base members, then own members, one write per read in
         * the same sequence.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeToolbarComboWidget) {
            // Writes the instance id that read restores with withId.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // Own members follow the eighth base member (visible), matching the read side exactly.
            RdProperty.write(ctx, buffer, value._text)
            RdOptionalProperty.write(ctx, buffer, value._isExpandable)
            RdOptionalProperty.write(ctx, buffer, value._listenersCount)
            RdList.write(ctx, buffer, value._leftIcons)
            RdList.write(ctx, buffer, value._rightIcons)
            RdSignal.write(ctx, buffer, value._doAction)
            RdSignal.write(ctx, buffer, value._doListener)
        }
        
        /**
         * String marshaller wrapped to accept null; it is used for text and tooltip. The plain
         * string marshaller on the next line is used for controlId, which holds a non-null String.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        private val __StringSerializer = FrameworkMarshallers.String
        
    }
    //fields
    val text: IProperty<String?> get() = _text
    /**
     * Optional properties may hold no value at all until one is set, unlike text, which always
     * holds a value that may be null.
     */
    val isExpandable: IOptProperty<Boolean> get() = _isExpandable
    val listenersCount: IOptProperty<Int> get() = _listenersCount
    /**
     * Getters hand out the same list instances stored in the private fields, so changes made
     * through them act on the serialized cells.
     */
    val leftIcons: IMutableViewableList<IconModel> get() = _leftIcons
    val rightIcons: IMutableViewableList<IconModel> get() = _rightIcons
    val doAction: ISignal<RectangleModel> get() = _doAction
    val doListener: ISignal<Int> get() = _doListener
    //initializer
    init {
        // optimizeNested is set only on the two properties, the two optional properties and the
        // two lists; the signals keep their default.
        _text.optimizeNested = true
        _isExpandable.optimizeNested = true
        _listenersCount.optimizeNested = true
        _leftIcons.optimizeNested = true
        _rightIcons.optimizeNested = true
    }
    
    /**
     * Registers each own member under its field name so that binding this widget also binds them;
     * a member left out here would not take part in binding.
     */
    init {bindableChildren.add("text" to _text)
        bindableChildren.add("isExpandable" to _isExpandable)
        bindableChildren.add("listenersCount" to _listenersCount)
        bindableChildren.add("leftIcons" to _leftIcons)
        bindableChildren.add("rightIcons" to _rightIcons)
        bindableChildren.add("doAction" to _doAction)
        bindableChildren.add("doListener" to _doListener)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdProperty(null, __StringNullableSerializer),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdList(AbstractPolymorphic(IconModel)),
        RdList(AbstractPolymorphic(IconModel)),
        RdSignal(RectangleModel.Companion),
        RdSignal(FrameworkMarshallers.Int),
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
        // Output lists own members first and base members after, which is the constructor order
        // rather than the wire order.
        printer.println("BeToolbarComboWidget (")
        // Inside indent, the bare print and println calls go to printer, so each member appears on
        // its own indented line.
        printer.indent {
            print("text = "); _text.print(printer); println()
            print("isExpandable = "); _isExpandable.print(printer); println()
            print("listenersCount = "); _listenersCount.print(printer); println()
            print("leftIcons = "); _leftIcons.print(printer); println()
            print("rightIcons = "); _rightIcons.print(printer); println()
            print("doAction = "); _doAction.print(printer); println()
            print("doListener = "); _doListener.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("controlId = "); _controlId.print(printer); println()
            print("uniqueId = "); _uniqueId.print(printer); println()
            print("dataId = "); _dataId.print(printer); println()
            print("focusable = "); _focusable.print(printer); println()
            print("tooltip = "); _tooltip.print(printer); println()
            print("focus = "); _focus.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, so the caller decides what
        // follows.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeToolbarComboWidget   {
        // Clones each cell with deepClonePolymorphic and passes them in the primary constructor's
        // own-first order. withId is not called here, so the copy does not take this widget's id
        // the way read assigns one.
        return BeToolbarComboWidget(
            _text.deepClonePolymorphic(),
            _isExpandable.deepClonePolymorphic(),
            _listenersCount.deepClonePolymorphic(),
            _leftIcons.deepClonePolymorphic(),
            _rightIcons.deepClonePolymorphic(),
            _doAction.deepClonePolymorphic(),
            _doListener.deepClonePolymorphic(),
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
