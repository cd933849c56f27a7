// Replacement runtime package, written for this project.
package aws.smithy.kotlin.runtime.http.middleware

import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.operation.Middleware
import aws.smithy.kotlin.runtime.http.operation.MiddlewareFactory
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import kotlinx.coroutines.delay

fun interface RetryPolicy {
    fun isRetryable(result: Result<Any?>): Boolean
}

interface RetryStrategy {
    suspend fun <R> retry(policy: RetryPolicy, block: suspend () -> R): R
}

/** Tries up to [maxAttempts] times, doubling the wait from [baseDelayMs] after each failure. */
class StandardRetryStrategy(private val maxAttempts: Int = 3, private val baseDelayMs: Long = 100) : RetryStrategy {
    override suspend fun <R> retry(policy: RetryPolicy, block: suspend () -> R): R {
        var attempt = 1
        while (true) {
            val result = runCatching { block() }
            if (attempt == maxAttempts || !policy.isRetryable(result)) return result.getOrThrow()
            delay(baseDelayMs shl (attempt++ - 1))
        }
    }
}

class RetryFeature(private val config: Config) : Middleware {
    class Config {
        lateinit var strategy: RetryStrategy
        lateinit var policy: RetryPolicy
    }

    companion object Feature : MiddlewareFactory<Config>(::Config, ::RetryFeature)

    override suspend fun <O> handle(context: ExecutionContext, request: HttpRequestBuilder, next: suspend () -> O) =
        config.strategy.retry(config.policy, next)
}
