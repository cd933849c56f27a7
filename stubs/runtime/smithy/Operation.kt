// Replacement runtime package, written for this project.
package aws.smithy.kotlin.runtime.http.operation

import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import kotlinx.coroutines.future.await
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse.BodyHandlers

interface HttpSerialize<T> {
    suspend fun serialize(context: ExecutionContext, input: T): HttpRequestBuilder
}

interface HttpDeserialize<T> {
    suspend fun deserialize(context: ExecutionContext, response: HttpResponse): T
}

/** One step of an operation: it may change the request, and calls [next] to send and read it. */
interface Middleware {
    suspend fun <O> handle(context: ExecutionContext, request: HttpRequestBuilder, next: suspend () -> O): O
}

open class MiddlewareFactory<C>(private val config: () -> C, private val create: (C) -> Middleware) {
    fun create(configure: C.() -> Unit) = create(config().apply(configure))
}

class SdkHttpOperation<I, O>(private val serializer: HttpSerialize<I>, private val deserializer: HttpDeserialize<O>) {
    private val middleware = mutableListOf<Middleware>()

    fun <C> install(feature: MiddlewareFactory<C>, configure: C.() -> Unit) {
        middleware += feature.create(configure)
    }

    /** Serializes [input], runs it through the middleware in order, sends it and reads the answer. */
    suspend fun roundTrip(client: HttpClient, context: ExecutionContext, input: I): O {
        val request = serializer.serialize(context, input)
        val send: suspend () -> O = { deserializer.deserialize(context, client.send(request)) }
        return middleware.foldRight(send) { step, next ->
            val call: suspend () -> O = { step.handle(context, request, next) }
            call
        }()
    }
}

private suspend fun HttpClient.send(request: HttpRequestBuilder): HttpResponse {
    val url = request.url
    val body = HttpRequest.BodyPublishers.ofByteArray(request.body.readAll() ?: ByteArray(0))
    val builder = HttpRequest.newBuilder(URI(url.scheme, null, url.host, url.port, url.path, null, null))
        .method(request.method.name, body)
    request.headers.forEach { (name, value) -> builder.header(name, value) }
    val response = sendAsync(builder.build(), BodyHandlers.ofByteArray()).await()
    val headers = Headers().apply { response.headers().map().forEach { (name, values) -> put(name, values.first()) } }
    val bytes = response.body()
    return HttpResponse(HttpStatusCode(response.statusCode()), headers, if (bytes.isEmpty()) HttpBody.Empty else ByteArrayContent(bytes))
}
