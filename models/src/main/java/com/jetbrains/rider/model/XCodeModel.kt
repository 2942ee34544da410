/*
 * Defines a reactive model bound over the rd protocol with two optional boolean properties, a log
 * signal and five remote calls (sync, generate, open, reopen, stop). The companion marshaller
 * writes the model id and then each child in one fixed order, and read rebuilds the children in
 * that same order. The public constructor creates fresh children with the marshallers each one
 * needs. The init block registers every child under a name, and print and deepClone go through the
 * same eight children in the same order.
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
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The private constructor takes children that are already built, so that read can pass
 * deserialized ones and deepClone can pass cloned ones; other callers use the no-argument
 * constructor.
 */
class XCodeModel private constructor(
    private val _isReady: RdOptionalProperty<Boolean>,
    private val _isXCodeLessMode: RdOptionalProperty<Boolean>,
    private val _log: RdSignal<XCodeLogMessage>,
    private val _sync: RdCall<Unit, Unit>,
    private val _generate: RdCall<Int, String>,
    private val _open: RdCall<Int, Unit>,
    private val _reopen: RdCall<Unit, Unit>,
    private val _stop: RdCall<Unit, Unit>
) : RdBindableBase() {
    companion object : IMarshaller<XCodeModel> {
        override val _type: KClass<XCodeModel> = XCodeModel::class
        /**
         * The getter builds a new RdId around the same constant on every access.
         */
        override val id: RdId get() = RdId(17959913518878743)

        /**
         * Reads in exactly the order that write uses: the id, the two Bool properties, the log
         * signal, then the five calls. Reordering only one side would misalign every field after
         * that point. Each call's marshallers must match its request and response types; for
         * example, generate takes an Int and answers a String.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): XCodeModel {
            val id = RdId.read(buffer)
            val isReady = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val isXCodeLessMode = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val log = RdSignal.read(ctx, buffer, XCodeLogMessage)
            val sync = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            val generate = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, FrameworkMarshallers.String)
            val open = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, FrameworkMarshallers.Void)
            val reopen = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            val stop = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            val res = XCodeModel(isReady, isXCodeLessMode, log, sync, generate, open, reopen, stop)
            // Restores the id that was read first, so the deserialized model keeps the identity of
            // the model that was written.
            res.withId(id)
            return res
        }

        /**
         * Writes the model's own rdid before its children, mirroring the first step of read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: XCodeModel) {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._isReady)
            RdOptionalProperty.write(ctx, buffer, value._isXCodeLessMode)
            RdSignal.write(ctx, buffer, value._log)
            RdCall.write(ctx, buffer, value._sync)
            RdCall.write(ctx, buffer, value._generate)
            RdCall.write(ctx, buffer, value._open)
            RdCall.write(ctx, buffer, value._reopen)
            RdCall.write(ctx, buffer, value._stop)
        }
    }

    /**
     * The properties and the signal are exposed through the IOptProperty and ISignal interfaces
     * rather than their concrete rd types, while the calls keep their RdCall type.
     */
    val isReady: IOptProperty<Boolean> get() = _isReady
    val isXCodeLessMode: IOptProperty<Boolean> get() = _isXCodeLessMode
    val log: ISignal<XCodeLogMessage> get() = _log
    val sync: RdCall<Unit, Unit> get() = _sync
    val generate: RdCall<Int, String> get() = _generate
    val open: RdCall<Int, Unit> get() = _open
    val reopen: RdCall<Unit, Unit> get() = _reopen
    val stop: RdCall<Unit, Unit> get() = _stop

    /**
     * Builds an unbound model with new children. Unit request or response sides use the Void
     * marshaller, and Int or String sides use the matching framework marshaller.
     */
    constructor() : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<XCodeLogMessage>(XCodeLogMessage),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        RdCall<Int, String>(FrameworkMarshallers.Int, FrameworkMarshallers.String),
        RdCall<Int, Unit>(FrameworkMarshallers.Int, FrameworkMarshallers.Void),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void)
    )

    init {
        _isReady.optimizeNested = true
        _isXCodeLessMode.optimizeNested = true
        // Both constructors run this block, so models from read and from deepClone get the same
        // names, and these names match the labels that print uses.
        bindableChildren.add("isReady" to _isReady)
        bindableChildren.add("isXCodeLessMode" to _isXCodeLessMode)
        bindableChildren.add("log" to _log)
        bindableChildren.add("sync" to _sync)
        bindableChildren.add("generate" to _generate)
        bindableChildren.add("open" to _open)
        bindableChildren.add("reopen" to _reopen)
        bindableChildren.add("stop" to _stop)
    }

    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints each child on its own indented line, in the same order as the marshaller, then
        // closes the parenthesis at the outer level.
        printer.println("XCodeModel (")
        printer.indent {
            print("isReady = "); _isReady.print(printer); println()
            print("isXCodeLessMode = "); _isXCodeLessMode.print(printer); println()
            print("log = "); _log.print(printer); println()
            print("sync = "); _sync.print(printer); println()
            print("generate = "); _generate.print(printer); println()
            print("open = "); _open.print(printer); println()
            print("reopen = "); _reopen.print(printer); println()
            print("stop = "); _stop.print(printer); println()
        }
        printer.print(")")
    }

//deepClone
    override fun deepClone(): XCodeModel   {
        // Clones each child polymorphically and hands the clones to the private constructor, whose
        // init block registers them again; unlike read, this path applies no id to the copy.
        return XCodeModel(
            _isReady.deepClonePolymorphic(),
            _isXCodeLessMode.deepClonePolymorphic(),
            _log.deepClonePolymorphic(),
            _sync.deepClonePolymorphic(),
            _generate.deepClonePolymorphic(),
            _open.deepClonePolymorphic(),
            _reopen.deepClonePolymorphic(),
            _stop.deepClonePolymorphic()
        )
    }
}
