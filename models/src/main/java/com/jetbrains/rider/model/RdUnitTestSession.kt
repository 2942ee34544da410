/*
 * Defines a unit test session model that the rd framework keeps in sync across a protocol
 * connection. It holds a fixed session UUID, a nested tree descriptor and nested options, optional
 * reactive properties for output, log error text, log paths, launch count, state and readiness,
 * and two no-payload signals, run and debug. The init block registers every child under a name so
 * that binding this object binds each child too. The companion marshaller writes the rdid, the
 * UUID and then every child in one fixed order, and read consumes them in that same order to
 * rebuild the object with the sender's rdid.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

/**
 * The private constructor takes every member already built, so read can pass in deserialized
 * children and deepClone can pass in cloned ones. The private underscore fields are the mutable rd
 * types, and the public getters below expose them under interface types.
 */
class RdUnitTestSession private constructor(
    val sessionId: UUID,
    private val _sessionOutput: RdOptionalProperty<RdUnitTestSessionOutput>,
    val treeDescriptor: RdUnitTestTreeDescriptor,
    val options: RdUnitTestSessionOptions,
    private val _lastLaunchLogError: RdOptionalProperty<String>,
    private val _lastLaunchLogPath: RdOptionalProperty<String>,
    private val _lastRunnerLogPath: RdOptionalProperty<String>,
    private val _launchCount: RdOptionalProperty<Int>,
    private val _state: RdOptionalProperty<RdUnitTestSessionState>,
    private val _run: RdSignal<Unit>,
    private val _debug: RdSignal<Unit>,
    private val _isReady: RdOptionalProperty<Boolean>
) : RdBindableBase() {
    /**
     * Public entry point for a new session: only the UUID is supplied, and every property and
     * signal starts empty, each given the marshaller for its value type. The descriptor and
     * options start as fresh default instances.
     */
    constructor(
        sessionId: UUID
    ) : this(
        sessionId,
        RdOptionalProperty<RdUnitTestSessionOutput>(RdUnitTestSessionOutput),
        RdUnitTestTreeDescriptor(),
        RdUnitTestSessionOptions(),
        RdOptionalProperty<String>( FrameworkMarshallers.String),
        RdOptionalProperty<String>( FrameworkMarshallers.String),
        RdOptionalProperty<String>( FrameworkMarshallers.String),
        RdOptionalProperty<Int>( FrameworkMarshallers.Int),
        RdOptionalProperty<RdUnitTestSessionState>(RdUnitTestSessionState),
        RdSignal<Unit>( FrameworkMarshallers.Void),
        RdSignal<Unit>( FrameworkMarshallers.Void),
        RdOptionalProperty<Boolean>( FrameworkMarshallers.Bool)
    )

    init{
        // optimizeNested is set only on the five properties holding plain String, Int or Boolean
        // values. It is not set on sessionOutput, state or the two signals.
        _lastLaunchLogError.optimizeNested = true
        _lastLaunchLogPath.optimizeNested = true
        _lastRunnerLogPath.optimizeNested = true
        _launchCount.optimizeNested = true
        _isReady.optimizeNested = true
        // Each name here matches the label in print and the public getter. A new member has to be
        // added in the constructors, here, in print, in deepClone, and in both read and write,
        // with read and write using the same position.
        bindableChildren.add("sessionOutput" to _sessionOutput)
        bindableChildren.add("treeDescriptor" to treeDescriptor)
        bindableChildren.add("options" to options)
        bindableChildren.add("lastLaunchLogError" to _lastLaunchLogError)
        bindableChildren.add("lastLaunchLogPath" to _lastLaunchLogPath)
        bindableChildren.add("lastRunnerLogPath" to _lastRunnerLogPath)
        bindableChildren.add("launchCount" to _launchCount)
        bindableChildren.add("state" to _state)
        bindableChildren.add("run" to _run)
        bindableChildren.add("debug" to _debug)
        bindableChildren.add("isReady" to _isReady)
    }

    /**
     * Prints one labelled line per member inside an indented block, and each nested member prints
     * itself. The closing parenthesis is written at the outer indentation.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("RdUnitTestSession (")
        printer.indent {
            print("sessionId = "); sessionId.print(printer); println()
            print("sessionOutput = "); _sessionOutput.print(printer); println()
            print("treeDescriptor = "); treeDescriptor.print(printer); println()
            print("options = "); options.print(printer); println()
            print("lastLaunchLogError = "); _lastLaunchLogError.print(printer); println()
            print("lastLaunchLogPath = "); _lastLaunchLogPath.print(printer); println()
            print("lastRunnerLogPath = "); _lastRunnerLogPath.print(printer); println()
            print("launchCount = "); _launchCount.print(printer); println()
            print("state = "); _state.print(printer); println()
            print("run = "); _run.print(printer); println()
            print("debug = "); _debug.print(printer); println()
            print("isReady = "); _isReady.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdUnitTestSession   {
        // Reuses the same sessionId and clones each child through deepClonePolymorphic. Unlike
        // read, this method makes no withId call on the new object.
        return RdUnitTestSession(
            sessionId,
            _sessionOutput.deepClonePolymorphic(),
            treeDescriptor.deepClonePolymorphic(),
            options.deepClonePolymorphic(),
            _lastLaunchLogError.deepClonePolymorphic(),
            _lastLaunchLogPath.deepClonePolymorphic(),
            _lastRunnerLogPath.deepClonePolymorphic(),
            _launchCount.deepClonePolymorphic(),
            _state.deepClonePolymorphic(),
            _run.deepClonePolymorphic(),
            _debug.deepClonePolymorphic(),
            _isReady.deepClonePolymorphic()
        )
    }

    /**
     * These getters narrow the private rd types to IOptProperty and ISignal for callers. The
     * marshaller below still reads the private fields directly.
     */
    val sessionOutput: IOptProperty<RdUnitTestSessionOutput> get() = _sessionOutput
    val lastLaunchLogError: IOptProperty<String> get() = _lastLaunchLogError
    val lastLaunchLogPath: IOptProperty<String> get() = _lastLaunchLogPath
    val lastRunnerLogPath: IOptProperty<String> get() = _lastRunnerLogPath
    val launchCount: IOptProperty<Int> get() = _launchCount
    val state: IOptProperty<RdUnitTestSessionState> get() = _state
    val run: ISignal<Unit> get() = _run
    val debug: ISignal<Unit> get() = _debug
    val isReady: IOptProperty<Boolean> get() = _isReady

    /**
     * The companion object is the marshaller for this type, so the class name itself can be passed
     * wherever an IMarshaller<RdUnitTestSession> is expected.
     */
    companion object : IMarshaller<RdUnitTestSession> {
        override val _type: KClass<RdUnitTestSession> = RdUnitTestSession::class
        /**
         * The getter builds a new RdId from the same constant on every access.
         */
        override val id: RdId get() = RdId(3467561004126087451)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestSession  {
            // Fields are consumed strictly in the order write emits them: the rdid first, then the
            // UUID as a GUID, then each child in constructor order. Any reordering on one side
            // makes later reads decode the wrong bytes.
            val rdid = RdId.read(buffer)
            val sessionId = buffer.readGuid()
            val sessionOutput = RdOptionalProperty.read(ctx, buffer, RdUnitTestSessionOutput)
            val treeDescriptor = RdUnitTestTreeDescriptor.read(ctx, buffer)
            val options = RdUnitTestSessionOptions.read(ctx, buffer)
            val lastLaunchLogError = RdOptionalProperty.read(ctx, buffer,  FrameworkMarshallers.String)
            val lastLaunchLogPath = RdOptionalProperty.read(ctx, buffer,  FrameworkMarshallers.String)
            val lastRunnerLogPath = RdOptionalProperty.read(ctx, buffer,  FrameworkMarshallers.String)
            val launchCount = RdOptionalProperty.read(ctx, buffer,  FrameworkMarshallers.Int)
            val state = RdOptionalProperty.read(ctx, buffer, RdUnitTestSessionState)
            val run = RdSignal.read(ctx, buffer,  FrameworkMarshallers.Void)
            val debug = RdSignal.read(ctx, buffer,  FrameworkMarshallers.Void)
            val isReady = RdOptionalProperty.read(ctx, buffer,  FrameworkMarshallers.Bool)
            // Built through the private constructor so the deserialized children are kept instead
            // of empty ones.
            val res = RdUnitTestSession(
                sessionId,
                sessionOutput,
                treeDescriptor,
                options,
                lastLaunchLogError,
                lastLaunchLogPath,
                lastRunnerLogPath,
                launchCount,
                state,
                run,
                debug,
                isReady
            )
            // Gives the rebuilt session the rdid read from the buffer, so the result carries the
            // same id as the written object.
            res.withId(rdid)
            return res
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestSession)  {
            // Mirrors read exactly: the rdid is written first, then the UUID, then each child
            // through the private fields in constructor order.
            value.rdid.write(buffer)
            buffer.writeGuid(value.sessionId)
            RdOptionalProperty.write(ctx, buffer, value._sessionOutput)
            RdUnitTestTreeDescriptor.write(ctx, buffer, value.treeDescriptor)
            RdUnitTestSessionOptions.write(ctx, buffer, value.options)
            RdOptionalProperty.write(ctx, buffer, value._lastLaunchLogError)
            RdOptionalProperty.write(ctx, buffer, value._lastLaunchLogPath)
            RdOptionalProperty.write(ctx, buffer, value._lastRunnerLogPath)
            RdOptionalProperty.write(ctx, buffer, value._launchCount)
            RdOptionalProperty.write(ctx, buffer, value._state)
            RdSignal.write(ctx, buffer, value._run)
            RdSignal.write(ctx, buffer, value._debug)
            RdOptionalProperty.write(ctx, buffer, value._isReady)
        }


    }

}
