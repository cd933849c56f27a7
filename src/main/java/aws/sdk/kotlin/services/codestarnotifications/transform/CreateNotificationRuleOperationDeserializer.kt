/*
 * Turns the HTTP response of the create-notification-rule call into a
 * CreateNotificationRuleResponse or a thrown exception. deserialize checks the status first. On a
 * non-success status, throwCreateNotificationRuleError reads the body once, parses the restJson1
 * error code, maps it to a specific exception deserializer, attaches metadata and throws. On
 * success, the body bytes are handed to deserializeCreateNotificationRuleOperationBody, which
 * fills only the builder's arn.
 */
package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.codestarnotifications.model.CodestarNotificationsException
import aws.sdk.kotlin.services.codestarnotifications.model.CreateNotificationRuleResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

class CreateNotificationRuleOperationDeserializer : HttpDeserialize<CreateNotificationRuleResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): CreateNotificationRuleResponse {
        // throwCreateNotificationRuleError returns Nothing, so a failed status never reaches the
        // builder below.
        if (!response.status.isSuccess()) throwCreateNotificationRuleError(context, response)

        val builder = CreateNotificationRuleResponse.Builder()
        // When readAll yields null the body step is skipped and build returns a response with no
        // arn set.
        response.body.readAll()?.let { deserializeCreateNotificationRuleOperationBody(builder, it) }
        return builder.build()
    }
}

internal suspend fun throwCreateNotificationRuleError(context: ExecutionContext, response: HttpResponse): Nothing {
    val bytes = response.body.readAll()
    // readAll consumes the body, so the wrapped response carries the bytes for whichever exception
    // deserializer reads them next.
    val wrappedResponse = response.withPayload(bytes)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, bytes)
    } catch (ex: Exception) {
        // A body that cannot be parsed still becomes a service exception, with the parse failure
        // as its cause and null error details in the metadata.
        val e = CodestarNotificationsException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(e, wrappedResponse, null)
        throw e
    }

    // Codes outside this list fall to a generic exception holding only the parsed message.
    val ex = when (errorDetails.code) {
        "ConcurrentModificationException" -> ConcurrentModificationExceptionDeserializer().deserialize(context, wrappedResponse)
        "LimitExceededException" -> LimitExceededExceptionDeserializer().deserialize(context, wrappedResponse)
        "ResourceAlreadyExistsException" -> ResourceAlreadyExistsExceptionDeserializer().deserialize(context, wrappedResponse)
        "AccessDeniedException" -> AccessDeniedExceptionDeserializer().deserialize(context, wrappedResponse)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        "ConfigurationException" -> ConfigurationExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> CodestarNotificationsException(errorDetails.message)
    }

    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeCreateNotificationRuleOperationBody(
    builder: CreateNotificationRuleResponse.Builder,
    payload: ByteArray,
) {
    val deserializer = JsonDeserializer(payload)
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Arn"))
    val objDescriptor = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
    }

    deserializer.deserializeStruct(objDescriptor) {
        while (true) {
            // findNextFieldIndex returns null at the end of the object, and keys other than Arn
            // are consumed by skipValue instead of being stored.
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                null -> break
                else -> skipValue()
            }
        }
    }
}
