/*
 * Models one row of a list popup as an rd model object: a tree-grid line plus a fixed hasSubstep
 * flag, a reactive next popup step that may be null, and an optional mnemonic string. The
 * companion object is its marshaller. read and write move the inherited line members first and the
 * three own fields last, in one fixed order that both sides of the protocol must share.
 * readUnknownInstance builds a BeListPopupLine_Unknown that keeps the bytes it cannot parse. The
 * init blocks register nextStep and mnemonicString as bindable children, the secondary constructor
 * creates fresh reactive members with defaults, and deepClone rebuilds a line by cloning each
 * member.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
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
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Line of a list popup that may lead to a nested popup step.<br/>
 * It might not have next step.
 */
open class BeListPopupLine protected constructor(
    val hasSubstep: Boolean,
    protected val _nextStep: RdProperty<StepPopupContent?>,
    protected val _mnemonicString: RdOptionalProperty<String>,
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
) : BeTreeGridLine(
    _isSelected, columnElements, _isExpanded, _children, _signal, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible
) {
    //companion
    
    companion object : IMarshaller<BeListPopupLine>, IAbstractDeclaration<BeListPopupLine> {
        /**
         * Type token for this declaration, paired with the id below when the serializers resolve
         * polymorphic values.
         */
        override val _type: KClass<BeListPopupLine> = BeListPopupLine::class
        
        /**
         * Fixed type identifier that polymorphic serialization uses to pick this marshaller; both
         * sides of the protocol must use the same value.
         */
        override val id: RdId get() = RdId(6732995752976463788)
        
        /**
         * Reads the object's RdId, then every inherited BeTreeGridLine member, then hasSubstep,
         * nextStep and mnemonicString, and attaches the id with withId. Each step consumes bytes
         * in exactly the order write produces them, so moving one read shifts every later field.
         * columnElements is a plain list of polymorphic controls, not a reactive RdList like
         * children.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeListPopupLine  {
            val id = RdId.read(buffer)
            val _isSelected = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val columnElements = buffer.readList { ctx.serializers.readPolymorphic<com.jetbrains.ide.model.uiautomation.BeControl>(ctx, buffer, com.jetbrains.ide.model.uiautomation.BeControl) }
            val _isExpanded = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _children = RdList.read(ctx, buffer, AbstractPolymorphic(BeTreeGridLine))
            val _signal = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, stringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, stringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The line's own fields come only after all inherited ones, the same position write
            // gives them.
            val hasSubstep = buffer.readBool()
            val _nextStep = RdProperty.read(ctx, buffer, stepPopupContentNullableSerializer)
            val _mnemonicString = RdOptionalProperty.read(ctx, buffer, stringSerializer)
            return BeListPopupLine(hasSubstep, _nextStep, _mnemonicString, _isSelected, columnElements, _isExpanded, _children, _signal, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(id) as BeListPopupLine
        }
        
        /**
         * Mirror of read: writes the rdid, the inherited members, then the three own fields. A new
         * field must be added at the same position here and in read, or the peer will decode
         * garbage from that point on.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeListPopupLine)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._isSelected)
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
            buffer.writeBool(value.hasSubstep)
            RdProperty.write(ctx, buffer, value._nextStep)
            RdOptionalProperty.write(ctx, buffer, value._mnemonicString)
        }
        
        
        /**
         * Shared serializers, also used by the secondary constructor. The next step goes through a
         * polymorphic serializer so any StepPopupContent subtype can be carried, and it is made
         * nullable so a line without a next step can send null.
         */
        private val stepPopupContentNullableSerializer = AbstractPolymorphic(StepPopupContent).nullable()
        private val stringSerializer = FrameworkMarshallers.String
        private val stringNullableSerializer = FrameworkMarshallers.String.nullable()
        /**
         * Called when the incoming type id names a subtype this side does not know. size is the
         * byte length of the whole object measured from its start, which is why the position is
         * saved before the id is read.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeListPopupLine  {
            val objectStartPosition = buffer.position
            val id = RdId.read(buffer)
            val hasSubstep = buffer.readBool()
            val _nextStep = RdProperty.read(ctx, buffer, stepPopupContentNullableSerializer)
            val _mnemonicString = RdOptionalProperty.read(ctx, buffer, stringSerializer)
            val _isSelected = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val columnElements = buffer.readList { ctx.serializers.readPolymorphic<com.jetbrains.ide.model.uiautomation.BeControl>(ctx, buffer, com.jetbrains.ide.model.uiautomation.BeControl) }
            val _isExpanded = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _children = RdList.read(ctx, buffer, AbstractPolymorphic(BeTreeGridLine))
            val _signal = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, stringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, stringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // the rest of the instance belongs to the unknown subtype and is kept as raw bytes
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            // The array length is whatever is left of the object after the known fields. For
            // example, with the object starting at 100, size 60 and the known fields ending at
            // 140, 100 + 60 - 140 = 20 bytes are read raw. That leaves the buffer at 160, the
            // object's end, so the next object starts at the right place.
            buffer.readByteArrayRaw(unknownBytes)
            // unknownId and the raw bytes are handed to the BeListPopupLine_Unknown instance
            // together with the parsed members.
            return BeListPopupLine_Unknown(hasSubstep, _nextStep, _mnemonicString, _isSelected, columnElements, _isExpanded, _children, _signal, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible, unknownId, unknownBytes).withId(id) as BeListPopupLine
        }
    }
    //fields
    val nextStep: IProperty<StepPopupContent?> get() = _nextStep
    /**
     * Public views of the protected rd members. nextStep is a settable property whose value may be
     * null, and mnemonicString is an optional property that may hold no value.
     */
    val mnemonicString: IOptProperty<String> get() = _mnemonicString
    //initializer
    init {
        // Set in an init block so the flag applies to every instance, whether it was made by the
        // secondary constructor, by read or by deepClone.
        _mnemonicString.optimizeNested = true
    }
    
    init {
        // Registering under these names binds and unbinds the two members together with the line;
        // a member not added to bindableChildren is not bound with it.
        bindableChildren.add("nextStep" to _nextStep)
        bindableChildren.add("mnemonicString" to _mnemonicString)
    }
    //secondary constructor
    constructor(hasSubstep: Boolean, columnElements: List<BeControl>) : this(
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
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints hasSubstep as a plain value and each reactive member through its own print, one
        // per indented line, between "BeListPopupLine (" and ")".
        printer.println("BeListPopupLine (")
        printer.indent {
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
    //deepClone
    override fun deepClone(): BeListPopupLine   {
        // Builds a new line with the same hasSubstep and a deep clone of every reactive member and
        // of columnElements. It goes through the primary constructor, so the init blocks run again
        // and register the cloned members on the copy.
        return BeListPopupLine(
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
