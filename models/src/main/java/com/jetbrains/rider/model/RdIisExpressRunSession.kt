/*
 * Describes one IIS Express run session as a bindable rd object that both protocol sides share. A
 * remote `start` call carries the launch parameters. Two optional integer properties carry process
 * ids, two nullable properties carry an error message and the last process info, and two signals
 * stream host and application text output. The companion marshaller writes the RdId, the int id
 * and then each member in a fixed order, and `read` must consume them in exactly that order. The
 * init blocks register every member as a named bindable child. `deepClone` rebuilds the session
 * from cloned members.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdIisExpressRunSession private constructor(
    val id: Int,
    private val _start: RdCall<RdIisExpressSessionStartParams, Unit>,
    private val _iisExpressProcessId: RdOptionalProperty<Int>,
    private val _workerHostProcessId: RdOptionalProperty<Int>,
    private val _errorMessage: RdProperty<String?>,
    private val _lastProcessInfo: RdProperty<RdIisExpressHostedProcessInfo?>,
    private val _hostOutput: RdSignal<RdApplicationTextOutput>,
    private val _appOutput: RdSignal<RdApplicationTextOutput>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdIisExpressRunSession> {
        override val _type: KClass<RdIisExpressRunSession> = RdIisExpressRunSession::class
        /**
         * Fixed type identifier that the protocol uses to pick this marshaller, so both sides must
         * use the same value.
         */
        override val id: RdId get() = RdId(-7492779361371523251)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdIisExpressRunSession  {
            // The RdId comes first because `write` emits `value.rdid` before anything else, and it
            // is reattached below through `withId`.
            val _id = RdId.read(buffer)
            val id = buffer.readInt()
            // The response side uses the Void marshaller because the call returns Unit.
            val _start = RdCall.read(ctx, buffer, RdIisExpressSessionStartParams, FrameworkMarshallers.Void)
            val _iisExpressProcessId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _workerHostProcessId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            // Uses the same nullable wrapper as the secondary constructor, so a null written by
            // one side reads back as null.
            val _errorMessage = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _lastProcessInfo = RdProperty.read(ctx, buffer, __RdIisExpressHostedProcessInfoNullableSerializer)
            val _hostOutput = RdSignal.read(ctx, buffer, RdApplicationTextOutput)
            val _appOutput = RdSignal.read(ctx, buffer, RdApplicationTextOutput)
            // All members are built from the buffer first, then the session receives the identity
            // read at the start.
            return RdIisExpressRunSession(id, _start, _iisExpressProcessId, _workerHostProcessId, _errorMessage, _lastProcessInfo, _hostOutput, _appOutput).withId(_id) as RdIisExpressRunSession
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdIisExpressRunSession)  {
            // The order here (rdid, id, start, the two process ids, error, process info, host
            // output, app output) must stay identical to `read`, because the stream has no field
            // tags and a swap would misparse every later member.
            value.rdid.write(buffer)
            buffer.writeInt(value.id)
            RdCall.write(ctx, buffer, value._start)
            RdOptionalProperty.write(ctx, buffer, value._iisExpressProcessId)
            RdOptionalProperty.write(ctx, buffer, value._workerHostProcessId)
            RdProperty.write(ctx, buffer, value._errorMessage)
            RdProperty.write(ctx, buffer, value._lastProcessInfo)
            RdSignal.write(ctx, buffer, value._hostOutput)
            RdSignal.write(ctx, buffer, value._appOutput)
        }
        
        
        /**
         * These are shared by `read` and the secondary constructor so that both paths serialize
         * the nullable properties the same way.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        private val __RdIisExpressHostedProcessInfoNullableSerializer = RdIisExpressHostedProcessInfo.nullable()
    }
    //fields
    val start: RdCall<RdIisExpressSessionStartParams, Unit> get() = _start
    /**
     * The public accessors expose the interface types, while the concrete Rd members stay private
     * to the marshaller and binding code.
     */
    val iisExpressProcessId: IOptProperty<Int> get() = _iisExpressProcessId
    val workerHostProcessId: IOptProperty<Int> get() = _workerHostProcessId
    val errorMessage: IProperty<String?> get() = _errorMessage
    val lastProcessInfo: IProperty<RdIisExpressHostedProcessInfo?> get() = _lastProcessInfo
    val hostOutput: ISignal<RdApplicationTextOutput> get() = _hostOutput
    val appOutput: ISignal<RdApplicationTextOutput> get() = _appOutput
    //initializer
    init {
        // Only the four properties get `optimizeNested`, while the call and both signals are left
        // as they are.
        _iisExpressProcessId.optimizeNested = true
        _workerHostProcessId.optimizeNested = true
        _errorMessage.optimizeNested = true
        _lastProcessInfo.optimizeNested = true
    }
    
    init {
        // Registering each member lets binding the session bind them too, and the string key names
        // that child within the session.
        bindableChildren.add("start" to _start)
        bindableChildren.add("iisExpressProcessId" to _iisExpressProcessId)
        bindableChildren.add("workerHostProcessId" to _workerHostProcessId)
        bindableChildren.add("errorMessage" to _errorMessage)
        bindableChildren.add("lastProcessInfo" to _lastProcessInfo)
        bindableChildren.add("hostOutput" to _hostOutput)
        bindableChildren.add("appOutput" to _appOutput)
    }
    
    //constructor
    constructor(
        id: Int
    ) : this(
        id,
        RdCall<RdIisExpressSessionStartParams, Unit>(RdIisExpressSessionStartParams, FrameworkMarshallers.Void),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdProperty<RdIisExpressHostedProcessInfo?>(null, __RdIisExpressHostedProcessInfoNullableSerializer),
        RdSignal<RdApplicationTextOutput>(RdApplicationTextOutput),
        RdSignal<RdApplicationTextOutput>(RdApplicationTextOutput)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints every field in constructor order inside an indented block, e.g.
        // `RdIisExpressRunSession (` then `id = 5` and so on, closing with `)`.
        printer.println("RdIisExpressRunSession (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("start = "); _start.print(printer); println()
            print("iisExpressProcessId = "); _iisExpressProcessId.print(printer); println()
            print("workerHostProcessId = "); _workerHostProcessId.print(printer); println()
            print("errorMessage = "); _errorMessage.print(printer); println()
            print("lastProcessInfo = "); _lastProcessInfo.print(printer); println()
            print("hostOutput = "); _hostOutput.print(printer); println()
            print("appOutput = "); _appOutput.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdIisExpressRunSession   {
        // Each member is cloned through `deepClonePolymorphic` and the int id is copied as is, but
        // no `withId` is applied here as it is in `read`.
        return RdIisExpressRunSession(
            id,
            _start.deepClonePolymorphic(),
            _iisExpressProcessId.deepClonePolymorphic(),
            _workerHostProcessId.deepClonePolymorphic(),
            _errorMessage.deepClonePolymorphic(),
            _lastProcessInfo.deepClonePolymorphic(),
            _hostOutput.deepClonePolymorphic(),
            _appOutput.deepClonePolymorphic()
        )
    }
}
