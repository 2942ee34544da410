/*
 * Models a status bar indicator shared over an rd protocol connection, with optional properties
 * for visibility, state and a rich-text tooltip, plus two payload-free signals. The companion
 * marshaller writes the RdId and then the five children in constructor order. read consumes them
 * in that same order and then restores the id with withId. The init block marks the three
 * properties with optimizeNested and registers all five children in bindableChildren so they bind
 * with the host. The no-argument constructor creates unset properties and fresh signals, and
 * deepClone copies each child into a new instance.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.RichTextBlockModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The children stay private as concrete rd types and are exposed below only through IOptProperty
 * and ISignal.
 */
class RdDotCoverStatusBarIndicatorHost private constructor(
    private val _visible: RdOptionalProperty<Boolean>,
    private val _indicatorState: RdOptionalProperty<RdDotCoverCoverageIndicatorStateType>,
    private val _indicatorTooltip: RdOptionalProperty<RichTextBlockModel>,
    private val _click: RdSignal<Unit>,
    private val _engaged: RdSignal<Unit>
) : RdBindableBase() {
    companion object : IMarshaller<RdDotCoverStatusBarIndicatorHost> {
        override val _type: KClass<RdDotCoverStatusBarIndicatorHost> = RdDotCoverStatusBarIndicatorHost::class
        /**
         * Because this is a getter, each access constructs a new RdId from the constant.
         */
        override val id: RdId get() = RdId(-5879646376131003479L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverStatusBarIndicatorHost  {
            // The order here must match write exactly: id, visible, indicatorState,
            // indicatorTooltip, click, engaged.
            val id = RdId.read(buffer)
            val visible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val indicatorState = RdOptionalProperty.read(ctx, buffer, RdDotCoverCoverageIndicatorStateType.marshaller)
            // The RichTextBlockModel companion serves directly as the serializer for the tooltip
            // value.
            val indicatorTooltip = RdOptionalProperty.read(ctx, buffer, RichTextBlockModel)
            // click and engaged both use the Void marshaller because neither signal carries data.
            val click = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val engaged = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val res = RdDotCoverStatusBarIndicatorHost(
                visible,
                indicatorState,
                indicatorTooltip,
                click,
                engaged
            )
            // The cast turns the base-typed result of withId back into this host type.
            return res.withId(id) as RdDotCoverStatusBarIndicatorHost
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverStatusBarIndicatorHost)  {
            // The id is written ahead of the children, matching where read expects it.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdOptionalProperty.write(ctx, buffer, value._indicatorState)
            RdOptionalProperty.write(ctx, buffer, value._indicatorTooltip)
            RdSignal.write(ctx, buffer, value._click)
            RdSignal.write(ctx, buffer, value._engaged)
        }
        
    }
    
    /**
     * The optional properties start with no value, so readers must handle the unset case until
     * each one is first assigned.
     */
    val visible: IOptProperty<Boolean> get() = _visible
    val indicatorState: IOptProperty<RdDotCoverCoverageIndicatorStateType> get() = _indicatorState
    val indicatorTooltip: IOptProperty<RichTextBlockModel> get() = _indicatorTooltip
    val click: ISignal<Unit> get() = _click
    val engaged: ISignal<Unit> get() = _engaged
    //secondary constructor
    constructor(
    ) : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<RdDotCoverCoverageIndicatorStateType>(RdDotCoverCoverageIndicatorStateType.marshaller),
        RdOptionalProperty<RichTextBlockModel>(RichTextBlockModel),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    //init
    init {
        // Only the three properties get optimizeNested; the signals are registered below without
        // it.
        _visible.optimizeNested = true
        _indicatorState.optimizeNested = true
        _indicatorTooltip.optimizeNested = true
        
        // The names given here are the same labels that print uses for each child.
        bindableChildren.add("visible" to _visible)
        bindableChildren.add("indicatorState" to _indicatorState)
        bindableChildren.add("indicatorTooltip" to _indicatorTooltip)
        bindableChildren.add("click" to _click)
        bindableChildren.add("engaged" to _engaged)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDotCoverStatusBarIndicatorHost (")
        printer.indent {
            print("visible = "); _visible.print(printer); println()
            print("indicatorState = "); _indicatorState.print(printer); println()
            print("indicatorTooltip = "); _indicatorTooltip.print(printer); println()
            print("click = "); _click.print(printer); println()
            print("engaged = "); _engaged.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdDotCoverStatusBarIndicatorHost   {
        // The clone gets copies of all five children but no id, since withId is not called here.
        return RdDotCoverStatusBarIndicatorHost(
            _visible.deepClonePolymorphic(),
            _indicatorState.deepClonePolymorphic(),
            _indicatorTooltip.deepClonePolymorphic(),
            _click.deepClonePolymorphic(),
            _engaged.deepClonePolymorphic()
        )
    }
}
