package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.codestarnotifications.model.CodestarNotificationsException
import aws.sdk.kotlin.services.codestarnotifications.model.ListNotificationRulesResponse
import aws.sdk.kotlin.services.codestarnotifications.model.NotificationRuleSummary
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal class ListNotificationRulesOperationDeserializer : HttpDeserialize<ListNotificationRulesResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): ListNotificationRulesResponse {
        if (!response.status.isSuccess()) throwListNotificationRulesError(context, response)
        val builder = ListNotificationRulesResponse.Builder()
        response.body.readAll()?.let { deserializeListNotificationRulesOperationBody(builder, it) }
        return builder.build()
    }
}

/**
 * The body is read once up front, and the wrapped response carries those bytes so the modeled
 * deserializers below can still read the payload.
 */
internal suspend fun throwListNotificationRulesError(context: ExecutionContext, response: HttpResponse): Nothing {
    val body = response.body.readAll()
    val wrappedResponse = response.withPayload(body)

    // If the error body cannot be parsed, a generic exception with response metadata but no error
    // details is thrown instead.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, body)
    } catch (ex: Exception) {
        val ce = CodestarNotificationsException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(ce, wrappedResponse, null)
        throw ce
    }
    // map the service error code to its modeled exception, falling back to the generic one
    val ex = when (errorDetails.code) {

        "InvalidNextTokenException" -> InvalidNextTokenExceptionDeserializer().deserialize(context, wrappedResponse)

        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)

        else -> CodestarNotificationsException(errorDetails.message)
    }

    // Metadata is attached to both modeled and generic exceptions, so callers can inspect the
    // response either way.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeListNotificationRulesOperationBody(builder: ListNotificationRulesResponse.Builder, payload: ByteArray) {
    val deserializer: Deserializer = JsonDeserializer(payload)
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val NOTIFICATIONRULES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("NotificationRules"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NEXTTOKEN_DESCRIPTOR)
        field(NOTIFICATIONRULES_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Fields may arrive in any order; a null index means the object has ended.
        loop@ while (true) {
            when(findNextFieldIndex()) {
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                NOTIFICATIONRULES_DESCRIPTOR.index -> {
                    val col0 = mutableListOf<NotificationRuleSummary>()
                    deserializer.deserializeList(NOTIFICATIONRULES_DESCRIPTOR) {
                        while (hasNextElement()) {
                            // JSON null elements are consumed and dropped, so the resulting list
                            // never contains nulls.
                            val el0 = if (nextHasValue()) { deserializeNotificationRuleSummaryDocument(deserializer) } else { deserializeNull(); continue }
                            col0.add(el0)
                        }
                    }
                    // An empty JSON array still sets an empty list, which differs from the field
                    // being absent (left unset).
                    builder.notificationRules = col0
                }
                null -> break@loop
                else -> skipValue()

            }
        }
    }
}
