// Stand-in for the multiplatform shims: on the JVM the JDK's concurrent map.
package fleet.multiplatform.shims

typealias ConcurrentHashMap<K, V> = java.util.concurrent.ConcurrentHashMap<K, V>
