/*
 * Describes one line of an action popup as a serializable model: an action registration plus the
 * reactive state inherited from a list popup line (selection, expansion, children, enabled flag,
 * ids, tooltip, visibility and two signals). The companion marshaller writes the id, then each
 * member in a fixed order, and reads them back in the same order to rebuild the line through the
 * private constructor. Code builds new lines with the public constructor, which fills every
 * reactive member with a fresh default. Lines can also be pretty-printed or deep-cloned.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor takes every reactive member ready-made, so read and deepClone can hand
 * in deserialized or cloned instances; action is the only member added here, and all the rest go
 * to BeListPopupLine.
 */
class BeActionPopupLine private constructor(
    val action: ActionRegistrationModel,
    hasSubstep: Boolean,
    _nextStep: RdProperty<StepPopupContent?>,
    _mnemonicString: RdOptionalProperty<String>,
    _isSelected: RdProperty<Boolean>,
    columnElements: List<BeControl>,
    _isExpanded: RdProperty<Boolean>,
    _children: RdList<BeTreeGridLine>,
    _signal: RdSignal<Unit>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeListPopupLine(hasSubstep, _nextStep, _mnemonicString, _isSelected, columnElements, _isExpanded, _children, _signal, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    companion object : IMarshaller<BeActionPopupLine> {
        override val _type: KClass<BeActionPopupLine> = BeActionPopupLine::class
        /**
         * The type identifier that the polymorphic serializers use to find this marshaller; writer
         * and reader must agree on it.
         */
        override val id: RdId get() = RdId(8748981550085759636L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeActionPopupLine  {
            val id = RdId.read(buffer)
            val hasSubstep = buffer.readBool()
            // The next step is polymorphic and nullable, so a line with no substep content carries
            // a null here.
            val nextStep = RdProperty.read(ctx, buffer, stepPopupContentNullableSerializer)
            val mnemonicString = RdOptionalProperty.read(ctx, buffer, stringSerializer)
            val isSelected = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Each column element is read polymorphically, so subclasses of BeControl come back as
            // their own types; readList handles the length prefix, and an empty list round-trips
            // as empty.
            val columnElements = buffer.readList { ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl) }
            val isExpanded = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val children = RdList.read(ctx, buffer, AbstractPolymorphic(BeTreeGridLine))
            val signal = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, stringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, stringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The action comes last on the wire even though it is the first constructor argument.
            val action = ctx.serializers.readPolymorphic(ctx, buffer, ActionRegistrationModel)
            val res = BeActionPopupLine(action, hasSubstep, nextStep, mnemonicString, isSelected, columnElements, isExpanded, children, signal, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible)
            // Restores the id the writer sent, so the rebuilt line keeps the identity of the
            // written one.
            res.withId(id)
            return res
        }

        /**
         * Mirrors read: id, then the inherited members, then the action; any change here needs the
         * same change in read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeActionPopupLine)  {
            value.rdid.write(buffer)
            buffer.writeBool(value.hasSubstep)
            RdProperty.write(ctx, buffer, value._nextStep)
            RdOptionalProperty.write(ctx, buffer, value._mnemonicString)
            RdProperty.write(ctx, buffer, value._isSelected)
            // Elements are written polymorphically one by one, matching the per-element
            // readPolymorphic in read.
            buffer.writeList(value.columnElements) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            RdProperty.write(ctx, buffer, value._isExpanded)
            RdList.write(ctx, buffer, value._children)
            RdSignal.write(ctx, buffer, value._signal)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            ctx.serializers.writePolymorphic(ctx, buffer, value.action)
        }

        /**
         * These serializers are shared by read, write and the public constructor, so all
         * properties of this type encode their values the same way.
         */
        private val stepPopupContentNullableSerializer: ISerializer<StepPopupContent?> = AbstractPolymorphic(StepPopupContent).nullable()
        private val stringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        private val stringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
    }

    /**
     * Builds a new line with default state: no next step, not selected, not expanded, enabled, an
     * empty controlId and a null tooltip, while mnemonicString, uniqueId, dataId, focusable and
     * visible start with no value.
     */
    constructor(
        action: ActionRegistrationModel,
        hasSubstep: Boolean,
        columnElements: List<BeControl>
    ) : this(
        action,
        hasSubstep,
        RdProperty<StepPopupContent?>(null, stepPopupContentNullableSerializer),
        RdOptionalProperty<String>(stringSerializer),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        columnElements,
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdList<BeTreeGridLine>(AbstractPolymorphic(BeTreeGridLine)),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", stringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, stringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )

    /**
     * Prints members in constructor order, so action appears first here although it is last on the
     * wire.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeActionPopupLine (")
        // Inside the indent block, print and println run on the printer, so each member goes on
        // its own indented line.
        printer.indent {
            print("action = "); action.print(printer); println()
            print("hasSubstep = "); hasSubstep.print(printer); println()
            print("nextStep = "); _nextStep.print(printer); println()
            print("mnemonicString = "); _mnemonicString.print(printer); println()
            print("isSelected = "); _isSelected.print(printer); println()
            print("columnElements = "); columnElements.print(printer); println()
            print("isExpanded = "); _isExpanded.print(printer); println()
            print("children = "); _children.print(printer); println()
            print("signal = "); _signal.print(printer); println()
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

    // The action itself is shared, all reactive members are cloned
    override fun deepClone(): BeActionPopupLine   {
        // hasSubstep is copied as a plain value and columnElements is deep-cloned like the
        // reactive members; no withId call is made, so the clone does not take this line's id.
        return BeActionPopupLine(
            action,
            hasSubstep,
            _nextStep.deepClonePolymorphic(),
            _mnemonicString.deepClonePolymorphic(),
            _isSelected.deepClonePolymorphic(),
            columnElements.deepClonePolymorphic(),
            _isExpanded.deepClonePolymorphic(),
            _children.deepClonePolymorphic(),
            _signal.deepClonePolymorphic(),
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
