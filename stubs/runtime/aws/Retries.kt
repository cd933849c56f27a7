// Replacement runtime package, written for this project.
package aws.sdk.kotlin.runtime.http.retries

import aws.sdk.kotlin.runtime.http.AwsServiceException
import aws.smithy.kotlin.runtime.http.middleware.RetryPolicy

/** Retries server errors (5xx), 429 and the throttling error codes; nothing else. */
object AwsDefaultRetryPolicy : RetryPolicy {
    private val throttlingCodes = setOf("Throttling", "ThrottlingException", "TooManyRequestsException", "RequestLimitExceeded")

    override fun isRetryable(result: Result<Any?>): Boolean {
        val ex = result.exceptionOrNull() as? AwsServiceException ?: return false
        return ex.statusCode >= 500 || ex.statusCode == 429 || ex.errorCode in throttlingCodes
    }
}
