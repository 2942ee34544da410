/*
 * Marker interface for types whose @EnvVar properties the environment helpers handle.
 */
package platform.compute.container

interface EnvVarParams
