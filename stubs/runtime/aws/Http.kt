// Replacement runtime package, written for this project.
package aws.sdk.kotlin.runtime.http

import aws.sdk.kotlin.runtime.protocol.json.ErrorDetails
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.response.HttpResponse

open class AwsServiceException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause) {
    /** Set from the error response. */
    var errorCode: String? = null
    var statusCode = 0
}

class ApiMetadata(val serviceId: String, val version: String)

class AwsUserAgentMetadata(val userAgent: String) {
    companion object {
        fun fromEnvironment(api: ApiMetadata) = AwsUserAgentMetadata(
            "api/${api.serviceId.replace(' ', '-')}/${api.version} os/${System.getProperty("os.name")} " +
                "lang/kotlin/${KotlinVersion.CURRENT} md/java/${System.getProperty("java.version")}"
        )
    }
}

fun setAseErrorMetadata(exception: AwsServiceException, response: HttpResponse, errorDetails: ErrorDetails?) {
    exception.statusCode = response.status.value
    exception.errorCode = errorDetails?.code
}

fun HttpResponse.withPayload(payload: ByteArray?) = HttpResponse(status, headers, payload?.let(::ByteArrayContent) ?: HttpBody.Empty)
