/*
 * Groups reactive members into one model: optional properties for state, highlighting progress and
 * settings, nullable properties for a message and a heavy-process type, and three signals. The
 * companion marshaller writes the model's id and then each member in a fixed order. Its read
 * rebuilds the members in that same order and passes them to the private constructor. The public
 * no-argument constructor instead starts the optional properties empty, the nullable ones at null,
 * and the signals fresh. The init blocks tune the properties and register all eight members as
 * named children, and print and deepClone walk the same members.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Members are passed in rather than built here, so the serializer and deepClone can supply
 * prebuilt instances.
 */
class RdDaemonModel private constructor(
    private val _state: RdOptionalProperty<BackendDaemonStateEnum>,
    private val _highlightingProgressState: RdOptionalProperty<BackendHighlightingProgressStateEnum>,
    private val _message: RdProperty<String?>,
    private val _heavyProcessType: RdProperty<HeavyProcessTypeModel?>,
    private val _settings: RdOptionalProperty<HighlightingSettingsModel>,
    private val _stateChanged: RdSignal<HighlightingSettingsState>,
    private val _restart: RdSignal<Unit>,
    private val _invalidateAll: RdSignal<Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdDaemonModel> {
        override val _type: KClass<RdDaemonModel> = RdDaemonModel::class
        /**
         * Fixed identifier this marshaller reports for the type on each access; data written under
         * it can only be matched back while it stays unchanged.
         */
        override val id: RdId get() = RdId(-3834613916348992480L)
        
        /**
         * Reads in exactly the order write emits: id first, then the eight members from state to
         * invalidateAll. Changing the order on one side only misaligns every later field in the
         * buffer.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDaemonModel {
            val _id = RdId.read(buffer)
            val _state = RdOptionalProperty.read(ctx, buffer, BackendDaemonStateEnum.marshaller)
            val _highlightingProgressState = RdOptionalProperty.read(ctx, buffer, BackendHighlightingProgressStateEnum.marshaller)
            val _message = RdProperty.read(ctx, buffer, stringNullableSerializer)
            val _heavyProcessType = RdProperty.read(ctx, buffer, heavyProcessTypeModelNullableSerializer)
            val _settings = RdOptionalProperty.read(ctx, buffer, HighlightingSettingsModel)
            val _stateChanged = RdSignal.read(ctx, buffer, HighlightingSettingsState.marshaller)
            // Both Unit signals use the Void marshaller, since firing carries no payload.
            val _restart = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _invalidateAll = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // withId attaches the id just read, so the rebuilt model keeps the identity it was
            // written with.
            return RdDaemonModel(_state, _highlightingProgressState, _message, _heavyProcessType, _settings, _stateChanged, _restart, _invalidateAll).withId(_id)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDaemonModel)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._state)
            RdOptionalProperty.write(ctx, buffer, value._highlightingProgressState)
            RdProperty.write(ctx, buffer, value._message)
            RdProperty.write(ctx, buffer, value._heavyProcessType)
            RdOptionalProperty.write(ctx, buffer, value._settings)
            RdSignal.write(ctx, buffer, value._stateChanged)
            RdSignal.write(ctx, buffer, value._restart)
            RdSignal.write(ctx, buffer, value._invalidateAll)
        }
        
        /**
         * Prints one "name = value" line per member in declaration order, with labels on p and
         * values through printer.
         */
        private fun printProperties(value: RdDaemonModel, printer: PrettyPrinter, p: PrettyPrinter) {
            p.print("state = "); value._state.print(printer); p.println()
            p.print("highlightingProgressState = "); value._highlightingProgressState.print(printer); p.println()
            p.print("message = "); value._message.print(printer); p.println()
            p.print("heavyProcessType = "); value._heavyProcessType.print(printer); p.println()
            p.print("settings = "); value._settings.print(printer); p.println()
            p.print("stateChanged = "); value._stateChanged.print(printer); p.println()
            p.print("restart = "); value._restart.print(printer); p.println()
            p.print("invalidateAll = "); value._invalidateAll.print(printer); p.println()
        }
        /**
         * Shared by read and the no-argument constructor, so a null message or heavy-process type
         * goes through the same marshaller both ways.
         */
        private val stringNullableSerializer = FrameworkMarshallers.String.nullable()
        private val heavyProcessTypeModelNullableSerializer = HeavyProcessTypeModel.marshaller.nullable()
        
    }
    //fields
    val state: IOptProperty<BackendDaemonStateEnum> get() = _state
    /**
     * These accessors expose the private members only through their reactive interface types.
     */
    val highlightingProgressState: IOptProperty<BackendHighlightingProgressStateEnum> get() = _highlightingProgressState
    val message: IProperty<String?> get() = _message
    val heavyProcessType: IProperty<HeavyProcessTypeModel?> get() = _heavyProcessType
    val settings: IOptProperty<HighlightingSettingsModel> get() = _settings
    val stateChanged: ISignal<HighlightingSettingsState> get() = _stateChanged
    val restart: ISignal<Unit> get() = _restart
    val invalidateAll: ISignal<Unit> get() = _invalidateAll
    //initializer
    init {
        // optimizeNested is enabled on the five properties; the signals keep their defaults.
        _state.optimizeNested = true
        _highlightingProgressState.optimizeNested = true
        _message.optimizeNested = true
        _heavyProcessType.optimizeNested = true
        _settings.optimizeNested = true
    }
    
    init {
        // async is set on four properties; settings is left out here, as are the signals.
        _state.async = true
        _highlightingProgressState.async = true
        _message.async = true
        _heavyProcessType.async = true
        // Registers each member under its name as a bindable child, so it shares this model's
        // binding lifecycle; a member missing here would not be bound with the model.
        bindableChildren.add("state" to _state)
        bindableChildren.add("highlightingProgressState" to _highlightingProgressState)
        bindableChildren.add("message" to _message)
        bindableChildren.add("heavyProcessType" to _heavyProcessType)
        bindableChildren.add("settings" to _settings)
        bindableChildren.add("stateChanged" to _stateChanged)
        bindableChildren.add("restart" to _restart)
        bindableChildren.add("invalidateAll" to _invalidateAll)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdOptionalProperty<BackendDaemonStateEnum>(BackendDaemonStateEnum.marshaller),
        RdOptionalProperty<BackendHighlightingProgressStateEnum>(BackendHighlightingProgressStateEnum.marshaller),
        RdProperty<String?>(null, stringNullableSerializer),
        RdProperty<HeavyProcessTypeModel?>(null, heavyProcessTypeModelNullableSerializer),
        RdOptionalProperty<HighlightingSettingsModel>(HighlightingSettingsModel),
        RdSignal<HighlightingSettingsState>(HighlightingSettingsState.marshaller),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDaemonModel (")
        printer.indent {
            printProperties(this@RdDaemonModel, printer, this)
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdDaemonModel   {
        // Deep-clones each member in constructor order; unlike read, no withId is applied, so the
        // copy does not carry this model's rdid.
        return RdDaemonModel(
            _state.deepClonePolymorphic(),
            _highlightingProgressState.deepClonePolymorphic(),
            _message.deepClonePolymorphic(),
            _heavyProcessType.deepClonePolymorphic(),
            _settings.deepClonePolymorphic(),
            _stateChanged.deepClonePolymorphic(),
            _restart.deepClonePolymorphic(),
            _invalidateAll.deepClonePolymorphic()
        )
    }
}
