/*
 * Defines the wire model shared by the two ends of an rd protocol connection for a monitoring
 * feature: two optional boolean settings, one stack-trace call, a map of sessions keyed by Long,
 * and a set of signals. The companion marshaller turns the model into a buffer and back by walking
 * the children in one fixed order. The init block gives each child its flags and registers it with
 * the bindable base, so every construction path ends up with the same setup. That holds for the
 * read path, the no-argument constructor and deepClone.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The primary constructor takes children that are already built. read and deepClone call it
 * directly, while the no-argument constructor creates fresh children whose serializers match those
 * used in read.
 */
class MonitoringProtocolModel(
    private val _toolwindowAutoOpen: RdOptionalProperty<Boolean>,
    private val _showTotalMemory: RdOptionalProperty<Boolean>,
    private val _collectStackTrace: RdCall<Int, String>,
    private val _sessions: RdMap<Long, ProtocolSession>,
    private val _discardSession: RdSignal<Long>,
    private val _activateSession: RdSignal<Long?>,
    private val _locateFile: RdSignal<String>,
    private val _openDotTrace: RdSignal<String>,
    private val _openDetails: RdSignal<OpenDetailsArgs>,
    private val _openFeedbackUrl: RdSignal<Unit>,
    private val _showFeedbackToolTip: RdSignal<Unit>,
    private val _activateAia: RdSignal<Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<MonitoringProtocolModel> {
        override val _type: KClass<MonitoringProtocolModel> = MonitoringProtocolModel::class
        
        /**
         * The nullable Long serializer is held once so read and the no-argument constructor encode
         * activateSession the same way, null values included.
         */
        @Suppress("LocalVariableName")
        private val __LongNullableSerializer: ISerializer<Long?> = FrameworkMarshallers.Long.nullable()
        
        /**
         * The getter builds a new RdId from the same constant on every access, so the type id
         * stays stable across calls.
         */
        override val id: RdId get() = RdId(-8296176968909451658)
        
        /**
         * read first takes the model's RdId, then each child in constructor order. That order must
         * mirror write exactly, because reading one child out of place shifts every later field in
         * the buffer. withId puts the id that was read onto the rebuilt model.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MonitoringProtocolModel {
            val id = RdId.read(buffer)
            val toolwindowAutoOpen = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val showTotalMemory = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val collectStackTrace = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, FrameworkMarshallers.String)
            // Map keys go through the Long marshaller and values through ProtocolSession's
            // companion marshaller.
            val sessions = RdMap.read(ctx, buffer, FrameworkMarshallers.Long, ProtocolSession)
            val discardSession = RdSignal.read(ctx, buffer, FrameworkMarshallers.Long)
            // With the nullable serializer, a null payload is valid on this signal.
            val activateSession = RdSignal.read(ctx, buffer, __LongNullableSerializer)
            val locateFile = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
            val openDotTrace = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
            val openDetails = RdSignal.read(ctx, buffer, OpenDetailsArgs)
            // These signals carry Unit through the Void marshaller, so only the event itself
            // travels, with no data.
            val openFeedbackUrl = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val showFeedbackToolTip = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val activateAia = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            return MonitoringProtocolModel(toolwindowAutoOpen, showTotalMemory, collectStackTrace, sessions, discardSession, activateSession, locateFile, openDotTrace, openDetails, openFeedbackUrl, showFeedbackToolTip, activateAia).withId(id)
        }
        
        /**
         * write emits the model's rdid and then each child, in the same order that read consumes
         * them.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MonitoringProtocolModel)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._toolwindowAutoOpen)
            RdOptionalProperty.write(ctx, buffer, value._showTotalMemory)
            RdCall.write(ctx, buffer, value._collectStackTrace)
            RdMap.write(ctx, buffer, value._sessions)
            RdSignal.write(ctx, buffer, value._discardSession)
            RdSignal.write(ctx, buffer, value._activateSession)
            RdSignal.write(ctx, buffer, value._locateFile)
            RdSignal.write(ctx, buffer, value._openDotTrace)
            RdSignal.write(ctx, buffer, value._openDetails)
            RdSignal.write(ctx, buffer, value._openFeedbackUrl)
            RdSignal.write(ctx, buffer, value._showFeedbackToolTip)
            RdSignal.write(ctx, buffer, value._activateAia)
        }
    }
    //fields
    val toolwindowAutoOpen: IOptProperty<Boolean> get() = _toolwindowAutoOpen
    val showTotalMemory: IOptProperty<Boolean> get() = _showTotalMemory
    /**
     * collectStackTrace is exposed as the concrete RdCall and not an interface, so callers get the
     * full call API. The other getters narrow their child to an interface type.
     */
    val collectStackTrace: RdCall<Int, String> get() = _collectStackTrace
    /**
     * Exposed as a mutable viewable map, so callers can add and remove sessions as well as observe
     * them.
     */
    val sessions: IMutableViewableMap<Long, ProtocolSession> get() = _sessions
    val discardSession: IAsyncSignal<Long> get() = _discardSession
    val activateSession: IAsyncSignal<Long?> get() = _activateSession
    val locateFile: IAsyncSignal<String> get() = _locateFile
    val openDotTrace: IAsyncSignal<String> get() = _openDotTrace
    val openDetails: IAsyncSignal<OpenDetailsArgs> get() = _openDetails
    val openFeedbackUrl: IAsyncSignal<Unit> get() = _openFeedbackUrl
    val showFeedbackToolTip: IAsyncSignal<Unit> get() = _showFeedbackToolTip
    val activateAia: IAsyncSignal<Unit> get() = _activateAia
    //initializer
    init {
        // These flags are set in init so they apply however the instance was built, including
        // instances from read and deepClone.
        _toolwindowAutoOpen.optimizeNested = true
        _showTotalMemory.optimizeNested = true
        // async is turned on for the call and for every signal. The two optional properties get
        // optimizeNested instead, and the sessions map gets neither flag.
        _collectStackTrace.async = true
        _discardSession.async = true
        _activateSession.async = true
        _locateFile.async = true
        _openDotTrace.async = true
        _openDetails.async = true
        _openFeedbackUrl.async = true
        _showFeedbackToolTip.async = true
        _activateAia.async = true
        
        // Each child is registered under its property name so the bindable base binds it together
        // with this model. A child left out of this list would not be bound.
        bindableChildren.add("toolwindowAutoOpen" to _toolwindowAutoOpen)
        bindableChildren.add("showTotalMemory" to _showTotalMemory)
        bindableChildren.add("collectStackTrace" to _collectStackTrace)
        bindableChildren.add("sessions" to _sessions)
        bindableChildren.add("discardSession" to _discardSession)
        bindableChildren.add("activateSession" to _activateSession)
        bindableChildren.add("locateFile" to _locateFile)
        bindableChildren.add("openDotTrace" to _openDotTrace)
        bindableChildren.add("openDetails" to _openDetails)
        bindableChildren.add("openFeedbackUrl" to _openFeedbackUrl)
        bindableChildren.add("showFeedbackToolTip" to _showFeedbackToolTip)
        bindableChildren.add("activateAia" to _activateAia)
    }
    //secondary constructor
    constructor(
    ) : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdCall<Int, String>(FrameworkMarshallers.Int, FrameworkMarshallers.String),
        RdMap<Long, ProtocolSession>(FrameworkMarshallers.Long, ProtocolSession),
        RdSignal<Long>(FrameworkMarshallers.Long),
        RdSignal<Long?>(__LongNullableSerializer),
        RdSignal<String>(FrameworkMarshallers.String),
        RdSignal<String>(FrameworkMarshallers.String),
        RdSignal<OpenDetailsArgs>(OpenDetailsArgs),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Each child is printed as "name = " followed by its own print output, one per line inside
        // an indented block. The closing parenthesis is written without a trailing newline.
        printer.println("MonitoringProtocolModel (")
        printer.indent {
            //fields printing
            print("toolwindowAutoOpen = "); _toolwindowAutoOpen.print(printer); println()
            print("showTotalMemory = "); _showTotalMemory.print(printer); println()
            print("collectStackTrace = "); _collectStackTrace.print(printer); println()
            print("sessions = "); _sessions.print(printer); println()
            print("discardSession = "); _discardSession.print(printer); println()
            print("activateSession = "); _activateSession.print(printer); println()
            print("locateFile = "); _locateFile.print(printer); println()
            print("openDotTrace = "); _openDotTrace.print(printer); println()
            print("openDetails = "); _openDetails.print(printer); println()
            print("openFeedbackUrl = "); _openFeedbackUrl.print(printer); println()
            print("showFeedbackToolTip = "); _showFeedbackToolTip.print(printer); println()
            print("activateAia = "); _activateAia.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): MonitoringProtocolModel   {
        // Each child is cloned with deepClonePolymorphic and passed to the primary constructor, so
        // init reapplies the flags and registrations. Unlike read, this does not call withId, so
        // the clone does not carry this model's rdid.
        return MonitoringProtocolModel(
            _toolwindowAutoOpen.deepClonePolymorphic(),
            _showTotalMemory.deepClonePolymorphic(),
            _collectStackTrace.deepClonePolymorphic(),
            _sessions.deepClonePolymorphic(),
            _discardSession.deepClonePolymorphic(),
            _activateSession.deepClonePolymorphic(),
            _locateFile.deepClonePolymorphic(),
            _openDotTrace.deepClonePolymorphic(),
            _openDetails.deepClonePolymorphic(),
            _openFeedbackUrl.deepClonePolymorphic(),
            _showFeedbackToolTip.deepClonePolymorphic(),
            _activateAia.deepClonePolymorphic()
        )
    }
}
