/*
 * Describes one breadcrumb item that is sent between two sides of an rd protocol: its display
 * text, optional tooltip, icon and text range, a list of actions, and a remote "navigate" call
 * that takes a Boolean and returns nothing. The companion object is the marshaller. `write` emits
 * the id and then each field in a fixed order, and `read` consumes them in that same order. The
 * two child entities, the call and the action list, are registered as bindable children so they
 * bind together with this model. The public constructor makes a fresh call, while `read` and
 * `deepClone` pass one in through the private constructor.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor takes an already built `RdCall`, so `read` can wrap the call it decoded
 * and `deepClone` can wrap a cloned call.
 */
class CrumbModel private constructor(
    val text: String,
    val tooltip: String?,
    val icon: IconModel?,
    val textRange: RdTextRange?,
    private val _navigate: RdCall<Boolean, Unit>,
    val actions: List<CrumbAction>
) : RdBindableBase() {
    /**
     * Read-only view of the call; callers invoke or handle navigation through it, and nothing
     * outside the class can replace it.
     */
    val navigate: RdCall<Boolean, Unit>
        get() = _navigate
    
    //constructor
    constructor(
        text: String,
        tooltip: String?,
        icon: IconModel?,
        textRange: RdTextRange?,
        actions: List<CrumbAction>
    ) : this(
        text,
        tooltip,
        icon,
        textRange,
        RdCall<Boolean, Unit>(FrameworkMarshallers.Bool, FrameworkMarshallers.Void),
        actions
    )
    //initializer
    init {
        // Init blocks run for every constructor, so models built by `read` or `deepClone` also
        // register their call; without this line it would not bind when the model binds.
        bindableChildren.add("navigate" to _navigate)
        // The action list is registered under its own name next to the call, so both children are
        // reachable after binding.
        bindableChildren.add("actions" to actions)
    }
    
    //companion
    
    companion object : IMarshaller<CrumbModel> {
        override val _type: KClass<CrumbModel> = CrumbModel::class
        /**
         * This getter builds a new `RdId` from the same constant on each access; the value
         * identifies this type to the marshaller.
         */
        override val id: RdId get() = RdId(17444940309594721)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CrumbModel {
            // Fields must be read in exactly the order `write` emits them: id, text, tooltip,
            // icon, text range, call, then actions. A mismatch would shift every later value in
            // the buffer.
            val id = RdId.read(buffer)
            val text = buffer.readString()
            val tooltip = buffer.readNullable { buffer.readString() }
            // The icon is read polymorphically, so the concrete `IconModel` subtype written by the
            // other side is rebuilt, not just the base type.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            val textRange = buffer.readNullable { RdTextRange.read(ctx, buffer) }
            // The call is rebuilt with the same Bool request and Void response marshallers that
            // the public constructor uses.
            val _navigate = RdCall.read(ctx, buffer, FrameworkMarshallers.Bool, FrameworkMarshallers.Void)
            val actions = buffer.readList { CrumbAction.read(ctx, buffer) }
            // `withId` gives the new model the id read at the start, so both sides refer to the
            // same entity.
            return CrumbModel(text, tooltip, icon, textRange, _navigate, actions).withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CrumbModel) {
            value.rdid.write(buffer)
            buffer.writeString(value.text)
            buffer.writeNullable(value.tooltip) { buffer.writeString(it) }
            // The nullable wrapper writes a presence marker first, and a null icon writes nothing
            // more; the polymorphic write lets `read` restore the exact subtype.
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.textRange) { RdTextRange.write(ctx, buffer, it) }
            RdCall.write(ctx, buffer, value._navigate)
            buffer.writeList(value.actions) { v -> CrumbAction.write(ctx, buffer, v) }
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CrumbModel (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("textRange = "); textRange.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
            print("actions = "); actions.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CrumbModel   {
        // The plain values and the icon and text range are passed by reference, while the call and
        // the action list are deep-cloned. No `withId` is applied, so the clone does not take this
        // model's id.
        return CrumbModel(
            text,
            tooltip,
            icon,
            textRange,
            _navigate.deepClonePolymorphic(),
            actions.deepClonePolymorphic()
        )
    }
}
