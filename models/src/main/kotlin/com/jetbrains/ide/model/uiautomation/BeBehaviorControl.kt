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
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * This container attaches action listeners to its content control. The listener list is a
 * synchronized child of its own, next to the inherited properties.
 */
class BeBehaviorControl private constructor(
    private val _behavior: RdList<BeActionListener>,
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
        // Registering the list as a bindable child makes it bind and sync together with the
        // control. The name "behavior" keys it among the other children.
        bindableChildren.add("behavior" to _behavior)
    }

    /**
     * The list is exposed through the viewable interface, so callers can add and observe listeners
     * without touching the RdList type.
     */
    val behavior: IMutableViewableList<BeActionListener> get() = _behavior
    //constructor
    constructor(
        content: BeControl
    ) : this(
        RdList(AbstractPolymorphic(BeActionListener)),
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
    
    companion object : IMarshaller<BeBehaviorControl> {
        override val _type: KClass<BeBehaviorControl> = BeBehaviorControl::class
        override val id: RdId get() = RdId(-6778319416133963755L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeBehaviorControl {
            // The wire order differs from the constructor order: behavior comes last, after the
            // base properties. Any change has to be made in read and write together.
            val _id = RdId.read(buffer)
            // content is read polymorphically, so any BeControl subtype can be wrapped, including
            // one that reads back as an unknown instance.
            val content = ctx.serializers.readPolymorphic(ctx, buffer, BeControl) as BeControl
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Each listener is read polymorphically with its own type id, so elements may be any
            // registered BeActionListener subtype.
            val _behavior = RdList.read(ctx, buffer, AbstractPolymorphic(BeActionListener))
            // withId gives the new object the id from the wire, so both sides address the same
            // entity.
            return BeBehaviorControl(_behavior, content, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeBehaviorControl)  {
            // This mirrors read field by field. Adding, dropping or moving a field here without
            // doing the same in read shifts every later field.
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
            RdList.write(ctx, buffer, value._behavior)
        }
        
        // One marshaller is shared by every string property. The nullable variant lets the tooltip
        // be absent.
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeBehaviorControl (")
        printer.indent {
            print("behavior = "); _behavior.print(printer); println()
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
    override fun deepClone(): BeBehaviorControl {
        // Every child is cloned, so the clone owns its own listener list, content and properties.
        return BeBehaviorControl(_behavior.deepClonePolymorphic(), content.deepClonePolymorphic(), _enabled.deepClonePolymorphic(), _controlId.deepClonePolymorphic(), _uniqueId.deepClonePolymorphic(), _dataId.deepClonePolymorphic(), _focusable.deepClonePolymorphic(), _tooltip.deepClonePolymorphic(), _focus.deepClonePolymorphic(), _visible.deepClonePolymorphic())
    }
}
