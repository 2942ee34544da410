/*
 * Models a show-usages session exchanged over the rd protocol. It extends the base usages session
 * with an optional editor and popup context, a scope name, a usage cap, a backend-handled flag,
 * and signals for rerunning the search, opening its settings, showing more usages, changing scope
 * and proposing the maximal scope. The companion marshaller writes the base session's fields first
 * and this class's fields after them, and read consumes them in exactly that order. The public
 * constructor creates fresh reactive members, and the init blocks register them as bindable
 * children. deepClone rebuilds the session through the private constructor.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.popups.RdPopupWindowContextBase
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor takes reactive members that are already built. Only read, which passes
 * deserialized members, and deepClone, which passes cloned ones, call it; the base-session
 * arguments are forwarded unchanged to the superclass.
 */
class RdShowUsagesSession private constructor(
    val textControlId: TextControlId?,
    val popupWindowContext: RdPopupWindowContextBase?,
    val scopeName: String?,
    val maxUsages: Int,
    private val _handledOnBackend: RdOptionalProperty<Boolean>,
    private val _runFindUsages: RdSignal<Unit>,
    private val _runFindUsagesSettings: RdSignal<Unit>,
    private val _showMoreUsages: RdSignal<Unit>,
    private val _changeScope: RdSignal<String>,
    private val _maximalScopeProposed: RdSignal<Unit>,
    title: String,
    usages: RdUsageList,
    targets: RdUsageTargetList,
    navigateToSingleUsageImmediately: Boolean,
    _isSearchComplete: RdOptionalProperty<Boolean>,
    _addPerformOperationAction: RdCall<RdAddPerformOperationActionRequest, Unit>,
    _showOnDiagram: RdSignal<Unit>
) : RdUsagesSession(
    title,
    usages,
    targets,
    navigateToSingleUsageImmediately,
    _isSearchComplete,
    _addPerformOperationAction,
    _showOnDiagram
)
{
    companion object : IMarshaller<RdShowUsagesSession> {
        override val _type: KClass<RdShowUsagesSession> = RdShowUsagesSession::class
        /**
         * The id is a fixed constant, so every process computes the same identifier for this type
         * when it is read or written polymorphically.
         */
        override val id: RdId get() = RdId(3370909995546063906)
        
        // Base session fields are read first, then the fields of this class
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdShowUsagesSession  {
            // The instance id comes first on the wire, because write emits value.rdid before any
            // field; it is applied after construction through withId.
            val id = RdId.read(buffer)
            val title = buffer.readString()
            val usages = RdUsageList.read(ctx, buffer)
            val targets = RdUsageTargetList.read(ctx, buffer)
            val navigateToSingleUsageImmediately = buffer.readBool()
            val isSearchComplete = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val addPerformOperationAction = RdCall.read(ctx, buffer, RdAddPerformOperationActionRequest, FrameworkMarshallers.Void)
            val showOnDiagram = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // A boolean presence flag comes before each nullable field, matching writeNullable in
            // write. For example, a null scopeName is written as false with no string after it,
            // and reading false here yields null without consuming a string.
            val textControlId = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, TextControlId) as TextControlId else null
            val popupWindowContext = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, RdPopupWindowContextBase) as RdPopupWindowContextBase else null
            val scopeName = if (buffer.readBoolean()) buffer.readString() else null
            // maxUsages is read as a raw int and is not range-checked here, so zero or a negative
            // value passes through unchanged.
            val maxUsages = buffer.readInt()
            val handledOnBackend = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val runFindUsages = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val runFindUsagesSettings = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val showMoreUsages = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val changeScope = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
            val maximalScopeProposed = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // withId gives the new object the identity the writer had. The cast is needed because
            // withId returns the base type.
            return RdShowUsagesSession(textControlId, popupWindowContext, scopeName, maxUsages, handledOnBackend, runFindUsages, runFindUsagesSettings, showMoreUsages, changeScope, maximalScopeProposed, title, usages, targets, navigateToSingleUsageImmediately, isSearchComplete, addPerformOperationAction, showOnDiagram).withId(id) as RdShowUsagesSession
        }
        
        /**
         * Every write must line up with one read in the same position. Adding, removing or
         * reordering a field on only one side shifts every later field, and the reader then
         * misreads the buffer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdShowUsagesSession)  {
            value.rdid.write(buffer)
            buffer.writeString(value.title)
            RdUsageList.write(ctx, buffer, value.usages)
            RdUsageTargetList.write(ctx, buffer, value.targets)
            buffer.writeBool(value.navigateToSingleUsageImmediately)
            RdOptionalProperty.write(ctx, buffer, value._isSearchComplete)
            RdCall.write(ctx, buffer, value._addPerformOperationAction)
            RdSignal.write(ctx, buffer, value._showOnDiagram)
            // writeNullable writes the presence flag and runs the lambda only for a non-null
            // value. Both context objects are written polymorphically, so a subtype's own
            // marshaller is used.
            buffer.writeNullable(value.textControlId) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.popupWindowContext) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.scopeName) { buffer.writeString(it) }
            buffer.writeInt(value.maxUsages)
            RdOptionalProperty.write(ctx, buffer, value._handledOnBackend)
            RdSignal.write(ctx, buffer, value._runFindUsages)
            RdSignal.write(ctx, buffer, value._runFindUsagesSettings)
            RdSignal.write(ctx, buffer, value._showMoreUsages)
            RdSignal.write(ctx, buffer, value._changeScope)
            RdSignal.write(ctx, buffer, value._maximalScopeProposed)
        }
    }
    
    /**
     * These public views expose the private reactive members through read-only reactive
     * interfaces. Callers can fire the signals and set the property, but they cannot replace the
     * members themselves.
     */
    val handledOnBackend: IOptProperty<Boolean> get() = _handledOnBackend
    val runFindUsages: ISignal<Unit> get() = _runFindUsages
    val runFindUsagesSettings: ISignal<Unit> get() = _runFindUsagesSettings
    val showMoreUsages: ISignal<Unit> get() = _showMoreUsages
    val changeScope: ISignal<String> get() = _changeScope
    val maximalScopeProposed: ISignal<Unit> get() = _maximalScopeProposed
    
    /**
     * This public constructor creates new, unbound reactive members whose marshallers match the
     * ones read uses: Bool for the two optional properties, Void for the unit signals, String for
     * changeScope, and the request marshaller with Void for addPerformOperationAction.
     */
    constructor(textControlId: TextControlId?, popupWindowContext: RdPopupWindowContextBase?, scopeName: String?, maxUsages: Int, title: String, usages: RdUsageList, targets: RdUsageTargetList, navigateToSingleUsageImmediately: Boolean) : this(
        textControlId,
        popupWindowContext,
        scopeName,
        maxUsages,
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.String),
        RdSignal(FrameworkMarshallers.Void),
        title,
        usages,
        targets,
        navigateToSingleUsageImmediately,
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdCall(RdAddPerformOperationActionRequest, FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Void)
    )
    
    init {
        _handledOnBackend.optimizeNested = true
    }
    
    init {
        // Only the six members declared in this class are added here, each under a distinct name,
        // so they are bound whenever the session itself is bound.
        bindableChildren.add("handledOnBackend" to _handledOnBackend)
        bindableChildren.add("runFindUsages" to _runFindUsages)
        bindableChildren.add("runFindUsagesSettings" to _runFindUsagesSettings)
        bindableChildren.add("showMoreUsages" to _showMoreUsages)
        bindableChildren.add("changeScope" to _changeScope)
        bindableChildren.add("maximalScopeProposed" to _maximalScopeProposed)
    }
    
    /**
     * The pretty-printed form lists this class's fields before the base-session fields, which is
     * the reverse of their order on the wire.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdShowUsagesSession (")
        printer.indent {
            print("textControlId = "); textControlId.print(printer); println()
            print("popupWindowContext = "); popupWindowContext.print(printer); println()
            print("scopeName = "); scopeName.print(printer); println()
            print("maxUsages = "); maxUsages.print(printer); println()
            print("handledOnBackend = "); _handledOnBackend.print(printer); println()
            print("runFindUsages = "); _runFindUsages.print(printer); println()
            print("runFindUsagesSettings = "); _runFindUsagesSettings.print(printer); println()
            print("showMoreUsages = "); _showMoreUsages.print(printer); println()
            print("changeScope = "); _changeScope.print(printer); println()
            print("maximalScopeProposed = "); _maximalScopeProposed.print(printer); println()
            print("title = "); title.print(printer); println()
            print("usages = "); usages.print(printer); println()
            print("targets = "); targets.print(printer); println()
            print("navigateToSingleUsageImmediately = "); navigateToSingleUsageImmediately.print(printer); println()
            print("isSearchComplete = "); _isSearchComplete.print(printer); println()
            print("addPerformOperationAction = "); _addPerformOperationAction.print(printer); println()
            print("showOnDiagram = "); _showOnDiagram.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Plain values and the two context objects are passed to the copy as the same references. The
     * reactive members, usages and targets are cloned polymorphically, so the copy shares no
     * signal or property with the original. withId is not called, so the copy does not carry over
     * the original's rdid.
     */
    override fun deepClone(): RdShowUsagesSession   {
        return RdShowUsagesSession(
            textControlId,
            popupWindowContext,
            scopeName,
            maxUsages,
            _handledOnBackend.deepClonePolymorphic(),
            _runFindUsages.deepClonePolymorphic(),
            _runFindUsagesSettings.deepClonePolymorphic(),
            _showMoreUsages.deepClonePolymorphic(),
            _changeScope.deepClonePolymorphic(),
            _maximalScopeProposed.deepClonePolymorphic(),
            title,
            usages.deepClonePolymorphic(),
            targets.deepClonePolymorphic(),
            navigateToSingleUsageImmediately,
            _isSearchComplete.deepClonePolymorphic(),
            _addPerformOperationAction.deepClonePolymorphic(),
            _showOnDiagram.deepClonePolymorphic()
        )
    }
}
