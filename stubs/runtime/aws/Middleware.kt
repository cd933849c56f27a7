// Replacement runtime package, written for this project.
package aws.sdk.kotlin.runtime.http.middleware

import aws.sdk.kotlin.runtime.http.AwsUserAgentMetadata
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.operation.Middleware
import aws.smithy.kotlin.runtime.http.operation.MiddlewareFactory
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import java.net.URI

class AwsEndpoint(val url: String)

fun interface AwsEndpointResolver {
    suspend fun resolve(service: String, region: String): AwsEndpoint
}

class UserAgent(private val config: Config) : Middleware {
    class Config {
        lateinit var staticMetadata: AwsUserAgentMetadata
    }

    companion object Feature : MiddlewareFactory<Config>(::Config, ::UserAgent)

    override suspend fun <O> handle(context: ExecutionContext, request: HttpRequestBuilder, next: suspend () -> O): O {
        request.headers["User-Agent"] = config.staticMetadata.userAgent
        request.headers["X-Amz-User-Agent"] = config.staticMetadata.userAgent
        return next()
    }
}

/** Points the request at the endpoint that the resolver gives for the service and the client's region. */
class ResolveAwsEndpoint(private val config: Config) : Middleware {
    class Config {
        var serviceId = ""
        lateinit var resolver: AwsEndpointResolver
    }

    companion object Feature : MiddlewareFactory<Config>(::Config, ::ResolveAwsEndpoint)

    override suspend fun <O> handle(context: ExecutionContext, request: HttpRequestBuilder, next: suspend () -> O): O {
        val endpoint = URI(config.resolver.resolve(config.serviceId, context["region"] as String).url)
        request.url.scheme = endpoint.scheme
        request.url.host = endpoint.host
        request.url.port = endpoint.port
        return next()
    }
}
