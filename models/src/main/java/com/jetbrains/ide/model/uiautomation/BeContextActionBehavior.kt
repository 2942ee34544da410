/*
 * Models a UI control that wraps one content control and attaches a reactive list of context
 * actions to it. It also carries the enabled, id, focus, tooltip and visibility state that it
 * passes up to BeControlContainer. The public constructor starts every property at its default.
 * The companion marshaller rebuilds an instance from a buffer and writes one back in a fixed field
 * order. The actions list is registered as a bindable child, and print and deepClone walk the same
 * fields as the marshaller, with the clone producing separate copies of each reactive part.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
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
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The public constructor, read and deepClone all build instances through this private constructor,
 * so each of them must pass arguments in this order, with actions first.
 */
class BeContextActionBehavior private constructor(
    private val _actions: RdList<BeContextAction>,
    content: BeControl,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControlContainer(content, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    init {
        // Registering the list under the key "actions" makes it a child of this control, so the
        // list is bound along with the control instead of staying detached.
        bindableChildren.add("actions" to _actions)
    }

    /**
     * Callers get the list as an IMutableViewableList, so they can change its items but cannot
     * swap in another list.
     */
    val actions: IMutableViewableList<BeContextAction> get() = _actions
    //constructor
    constructor(
        content: BeControl
    ) : this(
        RdList(BeContextAction),
        content,
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )
    //companion
    
    companion object : IMarshaller<BeContextActionBehavior> {
        override val _type: KClass<BeContextActionBehavior> = BeContextActionBehavior::class
        // This fixed id tags the type for polymorphic reads and writes, and both peers must use
        // the same value.
        override val id: RdId get() = RdId(-1356086155804676063)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeContextActionBehavior {
            // The id is first on the wire and is put back with withId after construction, so the
            // rebuilt object keeps the identity it had on the writing side.
            val _id = RdId.read(buffer)
            // content may be any BeControl subtype, so it is read with its type tag through the
            // serializer registry and then cast.
            val content = ctx.serializers.readPolymorphic(ctx, buffer, BeControl) as BeControl
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // actions is read last, after every inherited field, because write puts it last; a
            // change to either order must be made to the other.
            val actions = RdList.read(ctx, buffer, BeContextAction)
            return BeContextActionBehavior(actions, content, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id) 
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeContextActionBehavior)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdList.write(ctx, buffer, value._actions)
        }
        
        private val __StringSerializer = FrameworkMarshallers.String
        // The nullable wrapper lets the tooltip property hold null, which is its default in the
        // public constructor.
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeContextActionBehavior (")
        printer.indent {
            // Printing shows actions first, as the constructor does, so the printed order is not
            // the wire order.
            print("actions = "); _actions.print(printer); println()
            print("content = "); content.print(printer); println()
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
    @Suppress("UNCHECKED_CAST")
    override fun deepClone(): BeContextActionBehavior {
        val actions = _actions.deepClonePolymorphic()
        val content = content.deepClonePolymorphic()
        val _enabled = _enabled.deepClonePolymorphic()
        val _controlId = _controlId.deepClonePolymorphic()
        val _uniqueId = _uniqueId.deepClonePolymorphic()
        val _dataId = _dataId.deepClonePolymorphic()
        val _focusable = _focusable.deepClonePolymorphic()
        val _tooltip = _tooltip.deepClonePolymorphic()
        val _focus = _focus.deepClonePolymorphic()
        val _visible = _visible.deepClonePolymorphic()
        // The copy is built without withId, so it does not carry this instance's rdid, and each
        // reactive part is a new object that is not shared with the original.
        return BeContextActionBehavior(actions, content, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
    }
    
}
