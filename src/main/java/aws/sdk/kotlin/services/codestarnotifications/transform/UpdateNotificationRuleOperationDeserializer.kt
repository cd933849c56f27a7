/*
 * Turns the HTTP response of an update-rule call into either an UpdateNotificationRuleResponse or
 * a thrown exception. A success status builds an empty response without reading the body; any
 * other status goes to throwUpdateNotificationRuleError, which reads the body once, parses the
 * error code and throws the matching modeled exception or a generic one, never returning.
 */
package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.codestarnotifications.model.CodestarNotificationsException
import aws.sdk.kotlin.services.codestarnotifications.model.UpdateNotificationRuleResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

internal class UpdateNotificationRuleOperationDeserializer : HttpDeserialize<UpdateNotificationRuleResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): UpdateNotificationRuleResponse {
        if (!response.status.isSuccess()) throwUpdateNotificationRuleError(context, response)
        // The success body is not read, so the response carries no members taken from it.
        val builder = UpdateNotificationRuleResponse.Builder()
        return builder.build()
    }
}

internal suspend fun throwUpdateNotificationRuleError(context: ExecutionContext, response: HttpResponse): Nothing {
    val payload = response.body.readAll()
    // The modeled exception deserializers receive wrappedResponse because readAll above has
    // consumed the original body.
    val wrappedResponse = response.withPayload(payload)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        val e = CodestarNotificationsException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(e, wrappedResponse, null)
        throw e
    }
    // Three codes map to modeled exceptions; any other code, or a null one, gives a generic
    // exception with the parsed message.
    val ex = when (errorDetails.code) {
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        "ConfigurationException" -> ConfigurationExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> CodestarNotificationsException(errorDetails.message)
    }
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}
