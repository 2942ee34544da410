/*
 * Models a bindable node that carries three asynchronous remote calls: one checks an
 * RdX509CertificateFile and answers a Boolean, one checks an RdIisExpressApplication and answers a
 * Boolean, and one sends an RdIisExpressApplication and answers an RdTrustHttpCertificateResult.
 * The companion marshaller writes the node id and then the three calls in a fixed order, and read
 * takes them back in that same order before it reattaches the id. Every constructor path runs the
 * init block, which marks each call async and registers it as a named bindable child so that
 * binding reaches all three.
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
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Represents the global certificate manager that provides functionality for certificate-related operations.
 */
class RdGlobalCertificateManager private constructor(
    private val _isCertificateTrusted: com.jetbrains.rd.framework.impl.RdCall<RdX509CertificateFile, Boolean>,
    private val _isHttpSysCertificateReady: com.jetbrains.rd.framework.impl.RdCall<RdIisExpressApplication, Boolean>,
    private val _trustHttpSysCertificate: com.jetbrains.rd.framework.impl.RdCall<RdIisExpressApplication, RdTrustHttpCertificateResult>
) : RdBindableBase() {
    /**
     * The companion doubles as the marshaller for this type, so the class object itself can be
     * passed wherever an IMarshaller of RdGlobalCertificateManager is expected.
     */
    companion object : IMarshaller<RdGlobalCertificateManager> {
        override val _type: KClass<RdGlobalCertificateManager> = RdGlobalCertificateManager::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(9057819346357981662L)
        
        /**
         * Each RdCall.read is given the request and response marshallers for its position, so the
         * read order must match the order the fields are written in.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdGlobalCertificateManager {
            // the id precedes the calls in the stream
            val _id = RdId.read(buffer)
            return RdGlobalCertificateManager(
                RdCall.read(ctx, buffer, RdX509CertificateFile, FrameworkMarshallers.Bool) ,
                RdCall.read(ctx, buffer, RdIisExpressApplication, FrameworkMarshallers.Bool) ,
                RdCall.read(ctx, buffer, RdIisExpressApplication, RdTrustHttpCertificateResult) 
            ).withId(_id)
        }
        
        /**
         * The order here is the wire contract: the second and third calls share a request type but
         * differ in response type, so swapping them would decode the trust result with the Boolean
         * marshaller.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdGlobalCertificateManager) {
            value.rdid.write(buffer)
            RdCall.write(ctx, buffer, value._isCertificateTrusted)
            RdCall.write(ctx, buffer, value._isHttpSysCertificateReady)
            RdCall.write(ctx, buffer, value._trustHttpSysCertificate)
        }
        
    }
    val isCertificateTrusted : com.jetbrains.rd.framework.impl.RdCall<RdX509CertificateFile, Boolean> get() = _isCertificateTrusted
    val isHttpSysCertificateReady : com.jetbrains.rd.framework.impl.RdCall<RdIisExpressApplication, Boolean> get() = _isHttpSysCertificateReady
    val trustHttpSysCertificate : com.jetbrains.rd.framework.impl.RdCall<RdIisExpressApplication, RdTrustHttpCertificateResult> get() = _trustHttpSysCertificate
    /**
     * This runs for instances made by read, by the public constructor and by deepClone, so every
     * instance gets async calls and registered children.
     */
    init {
        _isCertificateTrusted.async = true
        _isHttpSysCertificateReady.async = true
        _trustHttpSysCertificate.async = true
        // The pair names are the keys under which the children are attached when the parent binds;
        // each call is added exactly once.
        bindableChildren.add("isCertificateTrusted" to _isCertificateTrusted)
        bindableChildren.add("isHttpSysCertificateReady" to _isHttpSysCertificateReady)
        bindableChildren.add("trustHttpSysCertificate" to _trustHttpSysCertificate)
        
    }
    
    /**
     * Builds three fresh unbound calls, each with the marshallers that match its generic types,
     * for callers that create the model locally instead of reading it from a buffer.
     */
    constructor() : this(
        com.jetbrains.rd.framework.impl.RdCall<RdX509CertificateFile, Boolean>(RdX509CertificateFile, FrameworkMarshallers.Bool),
        com.jetbrains.rd.framework.impl.RdCall<RdIisExpressApplication, Boolean>(RdIisExpressApplication, FrameworkMarshallers.Bool),
        com.jetbrains.rd.framework.impl.RdCall<RdIisExpressApplication, RdTrustHttpCertificateResult>(RdIisExpressApplication, RdTrustHttpCertificateResult)
    )
    
    /**
     * Prints each call under its property name inside an indented block that is closed by a final
     * parenthesis.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdGlobalCertificateManager (")
        printer.indent {
            print("isCertificateTrusted = "); _isCertificateTrusted.print(printer); println()
            print("isHttpSysCertificateReady = "); _isHttpSysCertificateReady.print(printer); println()
            print("trustHttpSysCertificate = "); _trustHttpSysCertificate.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Goes through the primary constructor, so init marks the cloned calls async and registers
     * them as children again; the id is not set here, unlike in read.
     */
    override fun deepClone(): RdGlobalCertificateManager   {
        return RdGlobalCertificateManager(
            _isCertificateTrusted.deepClonePolymorphic(),
            _isHttpSysCertificateReady.deepClonePolymorphic(),
            _trustHttpSysCertificate.deepClonePolymorphic()
        )
    }
}
