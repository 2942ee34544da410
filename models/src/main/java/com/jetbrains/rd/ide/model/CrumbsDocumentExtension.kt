/*
 * Adds a breadcrumb slot to a document: a single property holding a nullable `CrumbSession`. It
 * starts as null when built with the public constructor. The companion marshaller writes only the
 * id and the property, and the rebuilt extension keeps the id it read. The property is the
 * extension's only bindable child.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CrumbsDocumentExtension private constructor(
    private val _crumbsSession: RdProperty<CrumbSession?>
) : DocumentExtension() {
    /**
     * Exposed as a read/write `IProperty`, so either side can put a new session in or clear it by
     * setting null.
     */
    val crumbsSession: IProperty<CrumbSession?> get() = _crumbsSession
    
    //constructor
    constructor() : this(
        RdProperty<CrumbSession?>(null, __CrumbSessionNullableSerializer)
    )
    //initializer
    
    init {
        // Registers the property so it binds together with this extension; this runs for the
        // private constructor too.
        bindableChildren.add("crumbsSession" to _crumbsSession)
    }
    
    //companion
    
    companion object : IMarshaller<CrumbsDocumentExtension> {
        override val _type: KClass<CrumbsDocumentExtension> = CrumbsDocumentExtension::class
        override val id: RdId get() = RdId(5333229770566599897)
        
        /**
         * The nullable wrapper lets the property carry null as well as a session serialized with
         * `CrumbSession`'s marshaller.
         */
        @Suppress("UNCHECKED_CAST")
        private val __CrumbSessionNullableSerializer = CrumbSession.nullable()
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CrumbsDocumentExtension {
            val id = RdId.read(buffer)
            // The property is read with the same nullable serializer that the public constructor
            // supplies.
            val _crumbsSession = RdProperty.read(ctx, buffer, __CrumbSessionNullableSerializer)
            return CrumbsDocumentExtension(_crumbsSession).withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CrumbsDocumentExtension) {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._crumbsSession)
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CrumbsDocumentExtension (")
        printer.indent {
            print("crumbsSession = "); _crumbsSession.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CrumbsDocumentExtension   {
        // The property is deep-cloned, which includes any session it holds. The clone does not
        // take this extension's id.
        return CrumbsDocumentExtension(
            _crumbsSession.deepClonePolymorphic()
        )
    }
}
