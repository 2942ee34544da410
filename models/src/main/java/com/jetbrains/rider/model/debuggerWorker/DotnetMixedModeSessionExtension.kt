/*
 * Describes the remote interface of a mixed-mode debug session as a bindable model with six remote
 * calls and one optional Long property. The companion marshaller writes and reads the entity id
 * and then the seven members in one fixed order. The init blocks set flags on the members and
 * register each under a name, so they are bound together with the extension. The public properties
 * expose the private members only through the IRdCall and IOptProperty interfaces, while print and
 * deepClone walk the members in the same order.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IRdCall
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class DotnetMixedModeSessionExtension private constructor(
    private val _shouldContinueAfterNativeStep: RdCall<Long, Boolean>,
    private val _afterNativeStep: RdCall<Long, Unit>,
    private val _notifyOnNativeEvaluation: RdCall<NotifyOfNativeEvaluationArg, Unit>,
    private val _lLDBProcessId: RdOptionalProperty<Long>,
    private val _sendLastStopEvent: RdCall<Long, Unit>,
    private val _sendSessionContinuedEvent: RdCall<Unit, Unit>,
    private val _abortAllOperations: RdCall<Unit, Unit>
) : MixedModeSessionExtension()
 {
    //companion
    
    companion object : IMarshaller<DotnetMixedModeSessionExtension> {
        override val _type: KClass<DotnetMixedModeSessionExtension> = DotnetMixedModeSessionExtension::class
        /**
         * The constant id tags this type in polymorphic serialization, so both sides of the
         * protocol must use the same value.
         */
        override val id: RdId get() = RdId(8976624036035150528)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DotnetMixedModeSessionExtension  {
            val _id = RdId.read(buffer)
            // Members are read positionally in the order write emits them, which is Long→Bool,
            // Long→Unit, NotifyOfNativeEvaluationArg→Unit, optional Long, Long→Unit, Unit→Unit and
            // Unit→Unit. Then withId puts back the id read first, so the rebuilt extension keeps
            // the sender's identity.
            return DotnetMixedModeSessionExtension(RdCall.read(ctx, buffer, FrameworkMarshallers.Long, FrameworkMarshallers.Bool), RdCall.read(ctx, buffer, FrameworkMarshallers.Long, FrameworkMarshallers.Void), RdCall.read(ctx, buffer, NotifyOfNativeEvaluationArg.marshaller, FrameworkMarshallers.Void), RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Long), RdCall.read(ctx, buffer, FrameworkMarshallers.Long, FrameworkMarshallers.Void), RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void), RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void)).withId(_id)
        }
        
        
        /**
         * The write order must match read exactly, because reordering, adding or dropping a member
         * here without the same change in read makes the other side misparse the buffer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DotnetMixedModeSessionExtension)  {
            value.rdid.write(buffer)
            RdCall.write(ctx, buffer, value._shouldContinueAfterNativeStep)
            RdCall.write(ctx, buffer, value._afterNativeStep)
            RdCall.write(ctx, buffer, value._notifyOnNativeEvaluation)
            RdOptionalProperty.write(ctx, buffer, value._lLDBProcessId)
            RdCall.write(ctx, buffer, value._sendLastStopEvent)
            RdCall.write(ctx, buffer, value._sendSessionContinuedEvent)
            RdCall.write(ctx, buffer, value._abortAllOperations)
        }
        
        
    }
    //companion
    
    //fields
    val shouldContinueAfterNativeStep: IRdCall<Long, Boolean> get() = _shouldContinueAfterNativeStep
    /**
     * Each public accessor returns the private member typed as its interface, so callers start
     * calls or observe values without getting the concrete RdCall.
     */
    val afterNativeStep: IRdCall<Long, Unit> get() = _afterNativeStep
    val notifyOnNativeEvaluation: IRdCall<NotifyOfNativeEvaluationArg, Unit> get() = _notifyOnNativeEvaluation
    /**
     * As an optional property, this starts with no value until one side sets it, so readers must
     * handle the unset state.
     */
    val lLDBProcessId: IOptProperty<Long> get() = _lLDBProcessId
    val sendLastStopEvent: IRdCall<Long, Unit> get() = _sendLastStopEvent
    val sendSessionContinuedEvent: IRdCall<Unit, Unit> get() = _sendSessionContinuedEvent
    val abortAllOperations: IRdCall<Unit, Unit> get() = _abortAllOperations
    //fields
    
    //initializer
    init {
        // These flags are set before binding, because they change how the members behave once
        // bound; async is turned on for all six calls.
        _lLDBProcessId.optimizeNested = true
        _shouldContinueAfterNativeStep.async = true
        _afterNativeStep.async = true
        _notifyOnNativeEvaluation.async = true
        _sendLastStopEvent.async = true
        _sendSessionContinuedEvent.async = true
        _abortAllOperations.async = true
    }
    
    /**
     * A member missing from bindableChildren would not be bound along with the extension, and its
     * name is the key it is registered under.
     */
    init {
        bindableChildren.add("shouldContinueAfterNativeStep" to _shouldContinueAfterNativeStep)
        bindableChildren.add("afterNativeStep" to _afterNativeStep)
        bindableChildren.add("notifyOnNativeEvaluation" to _notifyOnNativeEvaluation)
        bindableChildren.add("lLDBProcessId" to _lLDBProcessId)
        bindableChildren.add("sendLastStopEvent" to _sendLastStopEvent)
        bindableChildren.add("sendSessionContinuedEvent" to _sendSessionContinuedEvent)
        bindableChildren.add("abortAllOperations" to _abortAllOperations)
    }
    //initializer
    
    //secondary constructor
    constructor(
        ) : this(
        RdCall<Long, Boolean>(FrameworkMarshallers.Long, FrameworkMarshallers.Bool),
        RdCall<Long, Unit>(FrameworkMarshallers.Long, FrameworkMarshallers.Void),
        RdCall<NotifyOfNativeEvaluationArg, Unit>(NotifyOfNativeEvaluationArg.marshaller, FrameworkMarshallers.Void),
        RdOptionalProperty<Long>(FrameworkMarshallers.Long),
        RdCall<Long, Unit>(FrameworkMarshallers.Long, FrameworkMarshallers.Void),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void)
    )
    //secondary constructor
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints a multi-line, indented form, with each member on its own line in declaration
        // order.
        printer.println("DotnetMixedModeSessionExtension (")
        printer.indent {
            print("shouldContinueAfterNativeStep = "); _shouldContinueAfterNativeStep.print(printer); println()
            print("afterNativeStep = "); _afterNativeStep.print(printer); println()
            print("notifyOnNativeEvaluation = "); _notifyOnNativeEvaluation.print(printer); println()
            print("lLDBProcessId = "); _lLDBProcessId.print(printer); println()
            print("sendLastStopEvent = "); _sendLastStopEvent.print(printer); println()
            print("sendSessionContinuedEvent = "); _sendSessionContinuedEvent.print(printer); println()
            print("abortAllOperations = "); _abortAllOperations.print(printer); println()
        }
        printer.print(")")
    }
    //pretty print
    
    //deepClone
    override fun deepClone(): DotnetMixedModeSessionExtension   {
        // Every member is replaced by its deepClonePolymorphic copy and no rdid is copied over, so
        // the clone is a separate, unbound extension.
        return DotnetMixedModeSessionExtension(
            _shouldContinueAfterNativeStep.deepClonePolymorphic(),
            _afterNativeStep.deepClonePolymorphic(),
            _notifyOnNativeEvaluation.deepClonePolymorphic(),
            _lLDBProcessId.deepClonePolymorphic(),
            _sendLastStopEvent.deepClonePolymorphic(),
            _sendSessionContinuedEvent.deepClonePolymorphic(),
            _abortAllOperations.deepClonePolymorphic()
        )
    }
    //deepClone
}
