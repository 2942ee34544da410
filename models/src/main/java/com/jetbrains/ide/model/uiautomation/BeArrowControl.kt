/*
 * Defines a remotely synchronised UI control that shows an arrow with left and right colours and
 * text. It adds an orientation property and a click signal to the members inherited from
 * BeControl, and serialises itself through its companion marshaller. The public secondary
 * constructor builds fresh reactive members with default values. The companion's read instead
 * rebuilds every member from a buffer and then calls the private primary constructor. write and
 * read must handle the fields in exactly the same order, and deepClone copies each reactive member
 * while reusing the colours and strings.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor is private and takes this class's own fields first and the inherited
 * ones last, passing the inherited ones straight to BeControl in the order it expects.
 */
class BeArrowControl private constructor(
    private val _arrowOrientation: RdOptionalProperty<ArrowOrientation>,
    val leftColor: AbstractColor,
    val rightColor: AbstractColor,
    val leftContent: String = "",
    val rightContent: String = "",
    private val _click: RdSignal<Unit>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled,_controlId,_uniqueId,_dataId,_focusable,_tooltip,_focus,_visible) {
    //fields
    val arrowOrientation: IOptProperty<ArrowOrientation> get() = _arrowOrientation
    /**
     * Exposes the click signal through the ISignal interface, while _click itself is what the
     * marshaller writes, print shows and deepClone copies.
     */
    val click: ISignal<Unit> get() = _click
    //initializer
    init {
        // Init blocks run in declaration order, so this flag is set on the orientation property
        // before the next block registers it.
        _arrowOrientation.optimizeNested = true
    }

    init {
        // Each pair keys a child by its public property name, and any new reactive member of this
        // class needs its own entry here alongside these two.
        bindableChildren.add("arrowOrientation" to _arrowOrientation)
        bindableChildren.add("click" to _click)
    }

    //secondary constructor
    constructor(
        leftColor: AbstractColor,
        rightColor: AbstractColor,
        leftContent: String = "",
        rightContent: String = ""
    ) : this(
        RdOptionalProperty(ArrowOrientation.marshaller),
        leftColor,
        rightColor,
        leftContent,
        rightContent,
        RdSignal(FrameworkMarshallers.Void),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", stringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, stringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )

    //companion

    companion object : IMarshaller<BeArrowControl> {
        override val _type: KClass<BeArrowControl> = BeArrowControl::class
        override val id: RdId get() = RdId(7680778535687380970)

        // Cached String and nullable-String marshallers, also used by the secondary constructor
        // when it creates the controlId and tooltip properties.
        private val stringSerializer = FrameworkMarshallers.String
        private val stringNullableSerializer = FrameworkMarshallers.String.nullable()

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeArrowControl {
            // Reads the object's id first, then the inherited members in BeControl order, then
            // this class's own members; the sequence must mirror write step for step, or every
            // later field is read from the wrong position.
            val id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, stringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, stringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val _arrowOrientation = RdOptionalProperty.read(ctx, buffer, ArrowOrientation.marshaller)
            // Colours are read polymorphically, so the concrete AbstractColor subclass comes back
            // from what writePolymorphic emitted, and the cast only narrows the declared type.
            val leftColor = ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor
            val rightColor = ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor
            // The content strings carry no null flag on the wire, which matches their non-null
            // String type.
            val leftContent = buffer.readString()
            val rightContent = buffer.readString()
            val _click = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // Arguments are reordered here into the constructor's own-fields-first order, which
            // differs from the wire order read above.
            val res = BeArrowControl(
                _arrowOrientation,
                leftColor,
                rightColor,
                leftContent,
                rightContent,
                _click,
                _enabled,
                _controlId,
                _uniqueId,
                _dataId,
                _focusable,
                _tooltip,
                _focus,
                _visible
            )
            // withId attaches the id read at the start, so the rebuilt control has the same id
            // that write put on the wire.
            return res.withId(id)
        }


        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeArrowControl) {
            // The id goes first because read consumes it before any other field.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdOptionalProperty.write(ctx, buffer, value._arrowOrientation)
            ctx.serializers.writePolymorphic(ctx, buffer, value.leftColor)
            ctx.serializers.writePolymorphic(ctx, buffer, value.rightColor)
            buffer.writeString(value.leftContent)
            buffer.writeString(value.rightContent)
            RdSignal.write(ctx, buffer, value._click)
        }
    }
    //method
    override fun print(printer: PrettyPrinter) {
        // print lists this class's own members first and the inherited ones after, unlike the wire
        // order, and this affects only the text dump.
        printer.println("BeArrowControl (")
        printer.indent {
            print("arrowOrientation = "); _arrowOrientation.print(printer); println()
            print("leftColor = "); leftColor.print(printer); println()
            print("rightColor = "); rightColor.print(printer); println()
            print("leftContent = "); leftContent.print(printer); println()
            print("rightContent = "); rightContent.print(printer); println()
            print("click = "); _click.print(printer); println()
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
    override fun deepClone(): BeArrowControl   {
        // Reactive members are copied with deepClonePolymorphic, while the colours and content
        // strings are passed on as the same references.
        return BeArrowControl(
            _arrowOrientation.deepClonePolymorphic(),
            leftColor,
            rightColor,
            leftContent,
            rightContent,
            _click.deepClonePolymorphic(),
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
