/*
 * Unchecked exception whose message names the environment variable that was missing.
 */
package platform.compute.container

class EnvVariableNotFoundException(name: String) : RuntimeException("Env variable $name not found")
