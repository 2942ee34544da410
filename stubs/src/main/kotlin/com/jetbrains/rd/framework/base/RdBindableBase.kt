// Stand-in for the rd framework's RdBindableBase: a model part with an id, named children that are
// identified and bound with it, and extensions created on it by name.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.framework.IIdentities
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.IRdBindable
import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.framework.ExtCreationInfo
import com.jetbrains.rd.framework.ExtCreationInfoEx
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.InternRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.RName
import kotlin.reflect.KClass

abstract class RdBindableBase : IRdBindable {
  final override var rdid: RdId = RdId.Null
    internal set

  final override var location: RName = RName("<<not bound>>")
    private set

  var parent: IRdDynamic? = null
    private set

  var bindLifetime: Lifetime? = null
    private set

  val bindableChildren: MutableList<Pair<String, Any?>> = mutableListOf()

  private val extensions = LinkedHashMap<String, Any>()

  val isBound: Boolean get() = parent != null && bindLifetime?.isAlive == true

  override val protocol: IProtocol? get() = parent?.protocol

  override val serializationContext: SerializationCtx
    get() = parent?.serializationContext ?: throw IllegalStateException("Not bound: $location")

  private var identities: IIdentities? = null

  override fun identify(identities: IIdentities, id: RdId) {
    require(!id.isNull) { "Assigned id must not be null" }
    this.identities = identities
    rdid = id
    for ((name, child) in bindableChildren) identifyPolymorphic(child, identities, id.mix(".$name"))
    synchronized(extensions) { extensions.forEach { (name, ext) -> identifyPolymorphic(ext, identities, id.mix(".$name")) } }
  }

  override fun bind(lifetime: Lifetime, parent: IRdDynamic, name: String) {
    check(this.parent == null || bindLifetime?.isAlive != true) { "Already bound: $location" }
    this.parent = parent
    this.bindLifetime = lifetime
    location = parent.location.sub(name, if (name.startsWith("[")) "" else ".")
    (protocol as? Protocol)?.rdEntitiesRegistrar?.let { registrar ->
      if (!rdid.isNull) {
        registrar.register(rdid, this)
        lifetime.onTermination { registrar.unregister(rdid, this) }
      }
    }
    lifetime.onTermination { this.parent = null }
    preInit(lifetime)
    for ((childName, child) in bindableChildren) bindPolymorphic(child, lifetime, this, childName)
    synchronized(extensions) { extensions.toList() }.forEach { (extName, ext) -> bindPolymorphic(ext, lifetime, this, extName) }
    init(lifetime)
  }

  /** Runs when bound, before the children bind. */
  protected open fun preInit(lifetime: Lifetime) {}

  /** Runs when bound, after the children bind. */
  protected open fun init(lifetime: Lifetime) {}

  fun <T : Any> getOrCreateExtension(name: String, defaultValue: () -> T): T = synchronized(extensions) {
    @Suppress("UNCHECKED_CAST")
    extensions[name] as T? ?: defaultValue().also { ext ->
      extensions[name] = ext
      identities?.let { identifyPolymorphic(ext, it, rdid.mix(".$name")) }
      val lifetime = bindLifetime
      if (isBound && lifetime != null) {
        bindPolymorphic(ext, lifetime, this, name)
        if (ext is RdExtBase) protocol?.extCreated?.fire(ExtCreationInfoEx(ExtCreationInfo(ext.location, rdid, ext.serializationHash), true))
      }
    }
  }

  /**
   * This stub ignores the class argument, so an extension already stored under the name is cast
   * without any check. The rd framework instead checks the stored extension against the class and
   * throws when they differ.
   */
  fun <T : Any> getOrCreateExtension(name: String, @Suppress("UNUSED_PARAMETER") clazz: KClass<T>, create: () -> T): T = getOrCreateExtension(name, create)

  /** The intern root named [name] held by this part (made on first use). */
  fun getOrCreateInternRoot(name: String): InternRoot<Any> = getOrCreateExtension(name) { InternRoot<Any>() }

  override fun print(printer: PrettyPrinter) {
    printer.print("${javaClass.simpleName} (`$location`)")
  }

  override fun toString(): String = "${javaClass.simpleName}: `$location` ($rdid)"

  abstract override fun deepClone(): IRdBindable
}

internal fun identifyPolymorphic(value: Any?, identities: IIdentities, id: RdId) {
  when (value) {
    is IRdBindable -> value.identify(identities, id)
    is List<*> -> value.forEachIndexed { i, item -> identifyPolymorphic(item, identities, id.mix("[$i]")) }
  }
}

internal fun bindPolymorphic(value: Any?, lifetime: Lifetime, parent: IRdDynamic, name: String) {
  when (value) {
    is IRdBindable -> value.bind(lifetime, parent, name)
    is List<*> -> value.forEachIndexed { i, item -> bindPolymorphic(item, lifetime, parent, "$name[$i]") }
  }
}

/** Gives the part the id it was read with. */
fun <T : RdBindableBase> T.withId(id: RdId): T {
  rdid = id
  return this
}

/** A copy that shares no reactive state: bindable parts are cloned, plain values kept. */
@Suppress("UNCHECKED_CAST")
fun <T> T.deepClonePolymorphic(): T = when (this) {
  is IRdBindable -> deepClone() as T
  is List<*> -> map { it.deepClonePolymorphic() } as T
  else -> this
}
