// Stand-in for the rd framework's SerializationCtx: the serializers and the intern roots, by name,
// that reading and writing use.
package com.jetbrains.rd.framework

class SerializationCtx(val serializers: ISerializers, val internRoots: Map<String, IInternRoot<Any>> = emptyMap()) {
  constructor(protocol: IProtocol) : this(protocol.serializers)

  fun withInternRootsHere(owner: com.jetbrains.rd.framework.base.RdBindableBase, vararg newRoots: String): SerializationCtx =
    SerializationCtx(serializers, internRoots + newRoots.associateWith { owner.getOrCreateInternRoot(it) })
}

/** The value, read through the intern root [internKey] when the context has one, else inline. */
inline fun <T : Any> SerializationCtx.readInterned(buffer: AbstractBuffer, internKey: String, readValueDelegate: (SerializationCtx, AbstractBuffer) -> T): T {
  val root = internRoots[internKey] ?: return readValueDelegate(this, buffer)
  val id = com.jetbrains.rd.framework.impl.InternId.read(buffer)
  return if (id.isValid) root.unIntern(id) else readValueDelegate(this, buffer)
}

inline fun <T : Any> SerializationCtx.writeInterned(buffer: AbstractBuffer, value: T, internKey: String, writeValueDelegate: (SerializationCtx, AbstractBuffer, T) -> Unit) {
  val root = internRoots[internKey]
  if (root == null) {
    writeValueDelegate(this, buffer, value)
    return
  }
  val id = root.intern(value)
  com.jetbrains.rd.framework.impl.InternId.write(buffer, id)
  if (!id.isValid) writeValueDelegate(this, buffer, value)
}

fun SerializationCtx.withInternRootsHere(owner: com.jetbrains.rd.framework.base.RdBindableBase, vararg newRoots: String): SerializationCtx =
  withInternRootsHere(owner, *newRoots)
