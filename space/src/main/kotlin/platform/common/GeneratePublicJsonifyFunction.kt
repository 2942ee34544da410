package platform.common

/**
 * A type whose generated jsonify function is public.
 */
annotation class GeneratePublicJsonifyFunction
