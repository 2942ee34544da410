package com.intellij.spaceport.auth

import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/**
 * Plays the user's browser on the service's sign-in page: opens it, posts the form with the
 * given credentials, and gives the address the service redirects to.
 */
internal object BrowserStandIn {
    private val http = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NEVER).build()

    fun signIn(authUrl: String, username: String, password: String): String {
        val page = http.send(HttpRequest.newBuilder(URI.create(authUrl)).build(), HttpResponse.BodyHandlers.ofString()).body()
        val fields = Regex("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"/>").findAll(page)
            .associate { it.groupValues[1] to it.groupValues[2].replace("&quot;", "\"") } +
            mapOf("username" to username, "password" to password)
        val form = fields.entries.joinToString("&") { (k, v) -> enc(k) + "=" + enc(v) }
        val action = URI.create(authUrl).resolve("/oauth/auth")
        val response = http.send(
            HttpRequest.newBuilder(action).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(),
            HttpResponse.BodyHandlers.ofString()
        )
        return response.headers().firstValue("Location").orElseThrow()
    }

    private fun enc(s: String) = URLEncoder.encode(s, Charsets.UTF_8)
}
