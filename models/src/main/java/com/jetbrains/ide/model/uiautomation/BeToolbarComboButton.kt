/*
 * Describes a toolbar combo button as a reactive protocol model. It is a BeControl subclass that
 * adds a nullable text property, left and right icon lists, and an action signal that carries a
 * RectangleModel. The companion object serializes an instance by writing its rdid, then the eight
 * inherited members, then the four added ones, and read takes them back in that same order before
 * attaching the id with withId. readUnknownInstance handles a subtype id this side does not know
 * and keeps whatever bytes it does not parse. The added members are registered by name in
 * bindableChildren, and print and deepClone walk all twelve members.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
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
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The constructor takes every reactive member ready-made, so read, the internal no-argument
 * constructor and deepClone each build the members first. The internal constructor starts text and
 * tooltip at null, enabled at true, both icon lists empty and the optional properties unset.
 */
open class BeToolbarComboButton protected constructor(
    protected val _text: RdProperty<String?>,
    protected val _leftIcons: RdList<IconModel>,
    protected val _rightIcons: RdList<IconModel>,
    protected val _doAction: RdSignal<RectangleModel>,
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
    
    companion object : IMarshaller<BeToolbarComboButton>, IAbstractDeclaration<BeToolbarComboButton> {
        /**
         * Together with id, this tells the framework which Kotlin class this companion reads and
         * writes.
         */
        override val _type: KClass<BeToolbarComboButton> = BeToolbarComboButton::class
        /**
         * A new RdId is built from the same constant on each access, so every call returns an
         * equal id.
         */
        override val id: RdId
            get() = RdId(698985614098161211)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeToolbarComboButton {
            // The object id comes first on the wire, before any member, matching the first step of
            // write.
            val _id = RdId.read(buffer)
            // Inherited BeControl members are read before this class's own members. Reordering
            // these lines without changing write in step would misalign every later field.
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Tooltip and text share the nullable string marshaller, so a null value survives a
            // round trip, while controlId uses the non-null one.
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val _text = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            // Icons go through AbstractPolymorphic, so each element is written with its own
            // concrete IconModel type.
            val _leftIcons = RdList.read(ctx, buffer, AbstractPolymorphic(IconModel))
            val _rightIcons = RdList.read(ctx, buffer, AbstractPolymorphic(IconModel))
            // The RectangleModel companion serves as the marshaller for each value fired on
            // doAction.
            val _doAction = RdSignal.read(ctx, buffer, RectangleModel)
            val res = BeToolbarComboButton(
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
            // withId assigns the id read at the start, because the constructor has no id
            // parameter.
            return res.withId(_id)
        }
        
        /**
         * Mirrors read step for step: the rdid, then the eight inherited members, then text, the
         * two icon lists and doAction.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeToolbarComboButton) {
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
            RdList.write(ctx, buffer, value._leftIcons)
            RdList.write(ctx, buffer, value._rightIcons)
            RdSignal.write(ctx, buffer, value._doAction)
        }
        
        /**
         * Here size is the byte length of the whole object, counted from where its id starts.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeToolbarComboButton {
            // Recorded before the id is read because size is measured from this point.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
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
            // keep the remaining bytes of the unknown subtype as they are
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // The object built here holds the parsed members plus unknownId and the raw tail, and
            // it receives the read id just as a normal instance does.
            return BeToolbarComboButton_Unknown(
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
                _visible,
                unknownId,
                unknownBytes
            ).withId(_id)
        }
        
        /**
         * Declared after the functions that use it. Those functions only run once the companion is
         * initialised, so the value is ready by then.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
        private val __StringSerializer = FrameworkMarshallers.String
    }
    //fields
    val text: IProperty<String?>
        get() = _text
    /**
     * These getters expose the protected rd fields as interfaces, so callers change the same
     * RdList that write serializes.
     */
    val leftIcons: IMutableViewableList<IconModel>
        get() = _leftIcons
    val rightIcons: IMutableViewableList<IconModel>
        get() = _rightIcons
    /**
     * Each fire passes a RectangleModel, which is marshalled with the RectangleModel companion as
     * in read.
     */
    val doAction: ISignal<RectangleModel>
        get() = _doAction
    //initializer
    init {
        // optimizeNested is switched on for the text property and both lists, but not for
        // doAction.
        _text.optimizeNested = true
        _leftIcons.optimizeNested = true
        _rightIcons.optimizeNested = true
    }
    
    init {
        // Only the four members added by this class are registered here. Each one is paired with
        // the same name that print uses for it.
        bindableChildren.add("text" to _text)
        bindableChildren.add("leftIcons" to _leftIcons)
        bindableChildren.add("rightIcons" to _rightIcons)
        bindableChildren.add("doAction" to _doAction)
    }
    //secondary constructor
    internal constructor(
    ) : this(
        RdProperty<String?>(null, __StringNullableSerializer),
        RdList<IconModel>(AbstractPolymorphic(IconModel)),
        RdList<IconModel>(AbstractPolymorphic(IconModel)),
        RdSignal<RectangleModel>(RectangleModel),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", __StringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints this class's members before the inherited ones, the reverse of the wire order.
        // The layout has no effect on serialization.
        printer.println("BeToolbarComboButton (")
        printer.indent {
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
        // The closing parenthesis is printed without a trailing newline, so the caller decides
        // what follows it.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeToolbarComboButton   {
        // Each member is cloned through deepClonePolymorphic and passed to the protected
        // constructor. withId is not called here, so this method does not give the clone the
        // source's rdid.
        return BeToolbarComboButton(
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
