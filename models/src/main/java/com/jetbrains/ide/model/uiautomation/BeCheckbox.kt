/*
 * Describes a checkbox control for the rd protocol: a polymorphic description text, a nullable
 * Boolean value property and a three-state flag, on top of the shared control state held by
 * BeControl. The companion marshaller writes the object's id, then the base control fields, then
 * the checkbox's own fields. It reads them back in the same order and rebuilds the object through
 * the private constructor. Both init blocks run on every construction path, whether local, read or
 * cloned, so the three children are always registered for binding.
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
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The private constructor takes ready-made reactive parts: the first three belong to the checkbox
 * and the rest go straight to BeControl. The public constructor fills these with defaults: value
 * null, three-state false, enabled true, an empty controlId and a null tooltip, with the optional
 * properties left unset.
 */
class BeCheckbox private constructor(
    val description: BeAbstractText,
    private val _property: RdProperty<Boolean?>,
    private val _isThreeState: RdProperty<Boolean>,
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
)
 {
    //fields
    val property: IProperty<Boolean?> get() = _property
    /**
     * Both properties are exposed only as IProperty, so outside code can read, set and observe
     * them without reaching the underlying RdProperty.
     */
    val isThreeState: IProperty<Boolean> get() = _isThreeState
    //initializer
    init {
        // optimizeNested is set in the constructor, so it is already in place before the instance
        // is ever bound.
        _property.optimizeNested = true
        _isThreeState.optimizeNested = true
    }
    
    init {
        // Registering under these names makes the description and both properties bind and unbind
        // together with the checkbox; the base fields are not added in this block.
        bindableChildren.add("description" to description)
        bindableChildren.add("property" to _property)
        bindableChildren.add("isThreeState" to _isThreeState)
    }
    
    //secondary constructor
    constructor(
        description: BeAbstractText
    ) : this(
        description,
        RdProperty<Boolean?>(null, __BoolNullableSerializer),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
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
        printer.println("BeCheckbox (")
        printer.indent {
            // Fields print in declaration order with the checkbox fields first, which differs from
            // the wire order used by write.
            print("description = "); description.print(printer); println()
            print("property = "); _property.print(printer); println()
            print("isThreeState = "); _isThreeState.print(printer); println()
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
    override fun deepClone(): BeCheckbox   {
        // The copy gets deep-cloned children, but unlike read no withId call is made here, so it
        // is not given this instance's id.
        return BeCheckbox(
            description.deepClonePolymorphic(),
            _property.deepClonePolymorphic(),
            _isThreeState.deepClonePolymorphic(),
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
    
    companion object : IMarshaller<BeCheckbox> {
        override val _type: KClass<BeCheckbox> = BeCheckbox::class
        /**
         * Fixed type id that identifies BeCheckbox when it is written or read polymorphically.
         */
        override val id: RdId get() =  RdId(17406033141807513L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCheckbox  {
            // Fields are read in exactly the order write emits them: id, the eight BeControl
            // fields, then description, property and isThreeState. Reordering either side breaks
            // decoding.
            val _id = RdId.read(buffer)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The description is read polymorphically, so the stream decides which BeAbstractText
            // subclass is created.
            val description = ctx.serializers.readPolymorphic(ctx, buffer, BeAbstractText)
            val property = RdProperty.read(ctx, buffer, __BoolNullableSerializer)
            val isThreeState = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Arguments are rearranged into constructor order, and withId restores the id that was
            // read first, so the object keeps the identity it had when written.
            return BeCheckbox(description, property, isThreeState, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCheckbox)  {
            // The id goes first because read consumes it before any field.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            ctx.serializers.writePolymorphic(ctx, buffer, value.description)
            RdProperty.write(ctx, buffer, value._property)
            RdProperty.write(ctx, buffer, value._isThreeState)
        }
        
        
        /**
         * Shared marshallers for the nullable Boolean value and the String fields, used by the
         * public constructor and by read.
         */
        private val __BoolNullableSerializer = FrameworkMarshallers.Bool.nullable()
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
}
