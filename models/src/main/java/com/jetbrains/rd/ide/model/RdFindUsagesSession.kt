/*
 * Describes a find-usages session by adding four things to RdUsagesSession: a cancel-button flag,
 * an optional goto-session key, a property saying whether the session can be re-run, and a re-run
 * signal. The public constructor creates fresh reactive members, while the private one takes
 * existing members and is used by read and deepClone. The companion marshaller writes the id, then
 * the base session fields, then the fields added here, and read must take them in that same order.
 * The two reactive members added here are registered as bindable children so that they bind along
 * with the session.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Find usages
 */
class RdFindUsagesSession private constructor(
    _isShowCancelButton: Boolean,
    _gotoSessionKey: Int?,
    private val _canReRun: RdOptionalProperty<Boolean>,
    private val _reRun: RdSignal<Unit>,
    _title: String,
    _usages: RdUsageList,
    _targets: RdUsageTargetList,
    _navigateToSingleUsageImmediately: Boolean,
    _isSearchComplete: RdOptionalProperty<Boolean>,
    _addPerformOperationAction: RdCall<RdAddPerformOperationActionRequest, Unit>,
    _showOnDiagram: RdSignal<Unit>
) : RdUsagesSession (
    _title,
    _usages,
    _targets,
    _navigateToSingleUsageImmediately,
    _isSearchComplete,
    _addPerformOperationAction,
    _showOnDiagram
) {
    //companion
    
    companion object : IMarshaller<RdFindUsagesSession> {
        override val _type: KClass<RdFindUsagesSession> = RdFindUsagesSession::class
        /**
         * Fixed identifier of the marshaller itself, not written per instance, unlike rdid, which
         * write puts first in the buffer.
         */
        override val id: RdId get() = RdId(2387978982952168166L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFindUsagesSession  {
            // The session's own id comes first, so the rebuilt object can take the same identity
            // through withId below.
            val id = RdId.read(buffer)
            val title = buffer.readString()
            val usages = RdUsageList.read(ctx, buffer)
            val targets = RdUsageTargetList.read(ctx, buffer)
            val navigateToSingleUsageImmediately = buffer.readBool()
            // Each reactive member is read by its own marshaller, given the element marshaller it
            // carries: Bool for the property, Void for the signal and for the call result.
            val isSearchComplete = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val addPerformOperationAction = RdCall.read(ctx, buffer, RdAddPerformOperationActionRequest, FrameworkMarshallers.Void)
            val showOnDiagram = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // Fields declared by this class follow those of RdUsagesSession; swapping any pair
            // here or in write breaks the decoding of every later field.
            val isShowCancelButton = buffer.readBool()
            // readNullable here and writeNullable in write work as a pair, so a missing key
            // round-trips as null instead of an int.
            val gotoSessionKey = buffer.readNullable { buffer.readInt() }
            val canReRun = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val reRun = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // withId gives the new object the id read above; its result is cast back to the
            // concrete session type.
            return RdFindUsagesSession(isShowCancelButton, gotoSessionKey, canReRun, reRun, title, usages, targets, navigateToSingleUsageImmediately, isSearchComplete, addPerformOperationAction, showOnDiagram).withId(id) as RdFindUsagesSession
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFindUsagesSession)  {
            value.rdid.write(buffer)
            buffer.writeString(value.title)
            RdUsageList.write(ctx, buffer, value.usages)
            RdUsageTargetList.write(ctx, buffer, value.targets)
            buffer.writeBool(value.navigateToSingleUsageImmediately)
            RdOptionalProperty.write(ctx, buffer, value._isSearchComplete)
            RdCall.write(ctx, buffer, value._addPerformOperationAction)
            RdSignal.write(ctx, buffer, value._showOnDiagram)
            buffer.writeBool(value.isShowCancelButton)
            buffer.writeNullable(value.gotoSessionKey) { buffer.writeInt(it) }
            RdOptionalProperty.write(ctx, buffer, value._canReRun)
            RdSignal.write(ctx, buffer, value._reRun)
        }
        
        
    }
    //fields
    val isShowCancelButton : Boolean  = _isShowCancelButton
    val gotoSessionKey : Int? = _gotoSessionKey
    /**
     * Exposes the property through a read-only-typed interface, while the private field stays open
     * to the marshaller, print and deepClone.
     */
    val canReRun : IOptProperty<Boolean> get() = _canReRun
    val reRun : ISignal<Unit> get() = _reRun
    //primary constructor
    init {
        // Both constructors end in the primary constructor, so this flag is set on every instance,
        // however it was built.
        _canReRun.optimizeNested = true
    }
    
    init {
        // The names given here are the keys these children are registered under in the parent;
        // both constructors reach this block, so every instance registers them.
        bindableChildren.add("canReRun" to _canReRun)
        bindableChildren.add("reRun" to _reRun)
    }
    //secondary constructor
    constructor(
        _isShowCancelButton: Boolean,
        _gotoSessionKey: Int?,
        _title: String,
        _usages: RdUsageList,
        _targets: RdUsageTargetList,
        _navigateToSingleUsageImmediately: Boolean
    ) : this(
        _isShowCancelButton,
        _gotoSessionKey,
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdSignal(FrameworkMarshallers.Void),
        _title,
        _usages,
        _targets,
        _navigateToSingleUsageImmediately,
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdCall(RdAddPerformOperationActionRequest, FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdFindUsagesSession (")
        printer.indent {
            print("isShowCancelButton = "); isShowCancelButton.print(printer); println()
            print("gotoSessionKey = "); gotoSessionKey.print(printer); println()
            print("canReRun = "); _canReRun.print(printer); println()
            print("reRun = "); _reRun.print(printer); println()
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
    //deepClone
    override fun deepClone(): RdFindUsagesSession   {
        // The copy gets deep clones of every reactive member and of the usage and target lists,
        // while plain values are passed as they are; withId is not called, so the copy does not
        // take this session's id.
        return RdFindUsagesSession(
            isShowCancelButton,
            gotoSessionKey,
            _canReRun.deepClonePolymorphic(),
            _reRun.deepClonePolymorphic(),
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
