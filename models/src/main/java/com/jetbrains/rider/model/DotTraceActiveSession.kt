/*
 * Defines a profiling-session entity for the rd protocol. It is a bindable model made of reactive
 * members (two lists of processes and snapshots, two command signals, a terminate call, an
 * error-message list and several optional flags and text) plus three fixed strings and a
 * configuration view. The companion marshaller turns the session into bytes and back. It writes
 * and reads every member in one fixed order, and the entity id goes first. Instances come either
 * from the public constructor, which builds fresh reactive members, or from read, which rebuilds
 * them from a buffer. Registering the members as bindable children lets them bind along with the
 * session.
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
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

/**
 * The private constructor takes already-built reactive members, so read and deepClone can supply
 * deserialized or cloned ones instead of new ones.
 */
class DotTraceActiveSession private constructor(
    private val _sessionProcesses: RdList<RdControllerProcess>,
    private val _sessionSnapshots: RdList<RdControllerSnapshot>,
    private val _sessionCommand: RdSignal<ProfilerCoreCommand>,
    private val _coreCommand: RdSignal<CommandDef>,
    private val _terminateSession: RdCall<Unit, Unit>,
    private val _sessionIsFinished: RdOptionalProperty<Boolean>,
    private val _errorMessages: RdList<RdDotTraceMessage>,
    private val _waitingForText: RdOptionalProperty<String>,
    val apiOrTestMessage: String,
    val enclosingControlId: String,
    val resharperGroupId: String,
    private val _isKillPossible: RdOptionalProperty<Boolean>,
    private val _isDetachAvailable: RdOptionalProperty<Boolean>,
    private val _isDetachPossible: RdOptionalProperty<Boolean>,
    private val _isUnderAPI: RdOptionalProperty<Boolean>,
    val configurationView: ConfigurationView
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<DotTraceActiveSession> {
        override val _type: KClass<DotTraceActiveSession> = DotTraceActiveSession::class
        /**
         * This fixed type id identifies the marshaller on the wire, and the peer must use the same
         * value.
         */
        override val id: RdId get() = RdId(1279903497255651905L)
        
        /**
         * Fields are consumed in exactly the order write emits them, so adding, removing or
         * reordering a field in one method without the other misreads every later field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DotTraceActiveSession {
            // The entity id is read before any member and applied at the end with withId, so the
            // rebuilt session keeps the sender's identity.
            val _id = RdId.read(buffer)
            val sessionProcesses = RdList.read(ctx, buffer, RdControllerProcess)
            val sessionSnapshots = RdList.read(ctx, buffer, RdControllerSnapshot)
            val sessionCommand = RdSignal.read(ctx, buffer, ProfilerCoreCommand.marshaller)
            val coreCommand = RdSignal.read(ctx, buffer, CommandDef)
            // Both Void marshallers make terminateSession a Unit-to-Unit call: it carries no
            // request data and returns no payload.
            val terminateSession = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            val sessionIsFinished = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val errorMessages = RdList.read(ctx, buffer, RdDotTraceMessage)
            val waitingForText = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            // These three strings are written inline as plain values rather than reactive members,
            // so they cannot change after construction and are not registered as bindable
            // children.
            val apiOrTestMessage = buffer.readString()
            val enclosingControlId = buffer.readString()
            val resharperGroupId = buffer.readString()
            val isKillPossible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val isDetachAvailable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val isDetachPossible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val isUnderAPI = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // ConfigurationView is read last, matching its position in write.
            val configurationView = ConfigurationView.read(ctx, buffer)
            val res = DotTraceActiveSession(
                sessionProcesses,
                sessionSnapshots,
                sessionCommand,
                coreCommand,
                terminateSession,
                sessionIsFinished,
                errorMessages,
                waitingForText,
                apiOrTestMessage,
                enclosingControlId,
                resharperGroupId,
                isKillPossible,
                isDetachAvailable,
                isDetachPossible,
                isUnderAPI,
                configurationView
            )
            res.withId(_id)
            return res
        }
        
        
        /**
         * Mirrors read field for field, starting with the entity id.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DotTraceActiveSession) {
            value.rdid.write(buffer)
            RdList.write(ctx, buffer, value._sessionProcesses)
            RdList.write(ctx, buffer, value._sessionSnapshots)
            RdSignal.write(ctx, buffer, value._sessionCommand)
            RdSignal.write(ctx, buffer, value._coreCommand)
            RdCall.write(ctx, buffer, value._terminateSession)
            RdOptionalProperty.write(ctx, buffer, value._sessionIsFinished)
            RdList.write(ctx, buffer, value._errorMessages)
            RdOptionalProperty.write(ctx, buffer, value._waitingForText)
            buffer.writeString(value.apiOrTestMessage)
            buffer.writeString(value.enclosingControlId)
            buffer.writeString(value.resharperGroupId)
            RdOptionalProperty.write(ctx, buffer, value._isKillPossible)
            RdOptionalProperty.write(ctx, buffer, value._isDetachAvailable)
            RdOptionalProperty.write(ctx, buffer, value._isDetachPossible)
            RdOptionalProperty.write(ctx, buffer, value._isUnderAPI)
            ConfigurationView.write(ctx, buffer, value.configurationView)
        }
        
        private val __StringSerializer = FrameworkMarshallers.String
    }
    //fields
    val sessionProcesses: IMutableViewableList<RdControllerProcess> get() = _sessionProcesses
    val sessionSnapshots: IMutableViewableList<RdControllerSnapshot> get() = _sessionSnapshots
    val sessionCommand: ISignal<ProfilerCoreCommand> get() = _sessionCommand
    val coreCommand: ISignal<CommandDef> get() = _coreCommand
    val terminateSession: RdCall<Unit, Unit> get() = _terminateSession
    val sessionIsFinished: IOptProperty<Boolean> get() = _sessionIsFinished
    val errorMessages: IMutableViewableList<RdDotTraceMessage> get() = _errorMessages
    val waitingForText: IOptProperty<String> get() = _waitingForText
    val isKillPossible: IOptProperty<Boolean> get() = _isKillPossible
    val isDetachAvailable: IOptProperty<Boolean> get() = _isDetachAvailable
    val isDetachPossible: IOptProperty<Boolean> get() = _isDetachPossible
    val isUnderAPI: IOptProperty<Boolean> get() = _isUnderAPI
    //initializer
    init {
        // Every optional property and errorMessages get optimizeNested, but sessionProcesses,
        // sessionSnapshots and the two signals do not.
        _sessionIsFinished.optimizeNested = true
        _errorMessages.optimizeNested = true
        _waitingForText.optimizeNested = true
        _isKillPossible.optimizeNested = true
        _isDetachAvailable.optimizeNested = true
        _isDetachPossible.optimizeNested = true
        _isUnderAPI.optimizeNested = true
        // Marks the terminate call async, and it is set during construction so it is in place
        // before the session is bound.
        _terminateSession.async = true
    }
    
    /**
     * Each reactive member is registered under its own name so it binds with this session. The
     * plain strings and configurationView are left out.
     */
    init {
        bindableChildren.add("sessionProcesses" to _sessionProcesses)
        bindableChildren.add("sessionSnapshots" to _sessionSnapshots)
        bindableChildren.add("sessionCommand" to _sessionCommand)
        bindableChildren.add("coreCommand" to _coreCommand)
        bindableChildren.add("terminateSession" to _terminateSession)
        bindableChildren.add("sessionIsFinished" to _sessionIsFinished)
        bindableChildren.add("errorMessages" to _errorMessages)
        bindableChildren.add("waitingForText" to _waitingForText)
        bindableChildren.add("isKillPossible" to _isKillPossible)
        bindableChildren.add("isDetachAvailable" to _isDetachAvailable)
        bindableChildren.add("isDetachPossible" to _isDetachPossible)
        bindableChildren.add("isUnderAPI" to _isUnderAPI)
    }
    
    /**
     * Builds fresh reactive members from the same marshallers that read passes at its matching
     * positions. Changing a marshaller here without changing it in read makes the two sides of a
     * connection disagree.
     */
    constructor(
        apiOrTestMessage: String,
        enclosingControlId: String,
        resharperGroupId: String,
        configurationView: ConfigurationView
    ) : this(
        RdList(RdControllerProcess),
        RdList(RdControllerSnapshot),
        RdSignal(ProfilerCoreCommand.marshaller),
        RdSignal(CommandDef),
        RdCall(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdList(RdDotTraceMessage),
        RdOptionalProperty(__StringSerializer),
        apiOrTestMessage,
        enclosingControlId,
        resharperGroupId,
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        configurationView
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // The output lists every member, including the plain strings and configurationView, in
        // constructor order inside one indented block.
        printer.println("DotTraceActiveSession (")
        printer.indent {
            print("sessionProcesses = "); _sessionProcesses.print(printer); println()
            print("sessionSnapshots = "); _sessionSnapshots.print(printer); println()
            print("sessionCommand = "); _sessionCommand.print(printer); println()
            print("coreCommand = "); _coreCommand.print(printer); println()
            print("terminateSession = "); _terminateSession.print(printer); println()
            print("sessionIsFinished = "); _sessionIsFinished.print(printer); println()
            print("errorMessages = "); _errorMessages.print(printer); println()
            print("waitingForText = "); _waitingForText.print(printer); println()
            print("apiOrTestMessage = "); apiOrTestMessage.print(printer); println()
            print("enclosingControlId = "); enclosingControlId.print(printer); println()
            print("resharperGroupId = "); resharperGroupId.print(printer); println()
            print("isKillPossible = "); _isKillPossible.print(printer); println()
            print("isDetachAvailable = "); _isDetachAvailable.print(printer); println()
            print("isDetachPossible = "); _isDetachPossible.print(printer); println()
            print("isUnderAPI = "); _isUnderAPI.print(printer); println()
            print("configurationView = "); configurationView.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DotTraceActiveSession   {
        // The reactive members are deep-cloned, while the three strings and configurationView are
        // passed to the copy as the same references. Unlike read, no withId call is made here.
        return DotTraceActiveSession(
            _sessionProcesses.deepClonePolymorphic(),
            _sessionSnapshots.deepClonePolymorphic(),
            _sessionCommand.deepClonePolymorphic(),
            _coreCommand.deepClonePolymorphic(),
            _terminateSession.deepClonePolymorphic(),
            _sessionIsFinished.deepClonePolymorphic(),
            _errorMessages.deepClonePolymorphic(),
            _waitingForText.deepClonePolymorphic(),
            apiOrTestMessage,
            enclosingControlId,
            resharperGroupId,
            _isKillPossible.deepClonePolymorphic(),
            _isDetachAvailable.deepClonePolymorphic(),
            _isDetachPossible.deepClonePolymorphic(),
            _isUnderAPI.deepClonePolymorphic(),
            configurationView
        )
    }
}
