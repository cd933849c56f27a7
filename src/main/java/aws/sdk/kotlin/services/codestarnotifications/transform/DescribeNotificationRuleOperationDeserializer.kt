/*
 * Turns the HTTP reply to a describe call into either a DescribeNotificationRuleResponse or a
 * thrown exception. The deserializer class checks the status first. A non-success status goes to
 * the error function, which reads the body, works out an error code and throws a matching service
 * exception. On success the body bytes go to the body function, which walks the JSON object and
 * sets builder fields one key at a time, leaving nested event types and targets to the
 * per-document functions.
 */
package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.runtime.http.setAseErrorMetadata
import aws.sdk.kotlin.runtime.http.withPayload
import aws.sdk.kotlin.runtime.protocol.json.RestJsonErrorDeserializer
import aws.sdk.kotlin.services.codestarnotifications.model.CodestarNotificationsException
import aws.sdk.kotlin.services.codestarnotifications.model.DescribeNotificationRuleResponse
import aws.sdk.kotlin.services.codestarnotifications.model.DetailType
import aws.sdk.kotlin.services.codestarnotifications.model.EventTypeSummary
import aws.sdk.kotlin.services.codestarnotifications.model.NotificationRuleStatus
import aws.sdk.kotlin.services.codestarnotifications.model.TargetSummary
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal class DescribeNotificationRuleOperationDeserializer : HttpDeserialize<DescribeNotificationRuleResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): DescribeNotificationRuleResponse {
        // throwDescribeNotificationRuleError returns Nothing, so past this line the status is
        // known to be a success.
        if (!response.status.isSuccess()) throwDescribeNotificationRuleError(context, response)
        val builder = DescribeNotificationRuleResponse.Builder()
        // A null body skips parsing and yields a response whose fields are all null.
        response.body.readAll()?.let { deserializeDescribeNotificationRuleOperationBody(builder, it) }
        return builder.build()
    }
}

internal suspend fun throwDescribeNotificationRuleError(context: ExecutionContext, response: HttpResponse): Nothing {
    // The body is read in full here, so the error deserializers below get wrappedResponse, which
    // carries the bytes already read.
    val payload = response.body.readAll()
    val wrappedResponse = response.withPayload(payload)
    // An error body that cannot be parsed becomes a base exception with the parse failure as its
    // cause and no error details in its metadata.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(response.headers, payload)
    } catch (ex: Exception) {
        val e = CodestarNotificationsException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(e, wrappedResponse, null)
        throw e
    }
    // Only these two codes get specific types; any other code, including a missing one, falls back
    // to the base exception with the parsed message.
    val ex = when (errorDetails.code) {
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedResponse)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedResponse)
        else -> CodestarNotificationsException(errorDetails.message)
    }
    // Metadata is attached in both branches before the throw, here together with the parsed
    // details.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Keys are matched by JSON name through the descriptors, so the order of keys in the reply does
 * not matter.
 */
internal fun deserializeDescribeNotificationRuleOperationBody(builder: DescribeNotificationRuleResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Arn"))
    val CREATEDBY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CreatedBy"))
    val DETAILTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DetailType"))
    val EVENTTYPES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("EventTypes"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val RESOURCE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Resource"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Status"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Tags"))
    val TARGETS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Targets"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(CREATEDBY_DESCRIPTOR)
        field(DETAILTYPE_DESCRIPTOR)
        field(EVENTTYPES_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(RESOURCE_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
        field(TARGETS_DESCRIPTOR)
    }
    // findNextFieldIndex yields the index of a known key, null at the end of the object, or some
    // other value for a key with no descriptor.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                CREATEDBY_DESCRIPTOR.index -> builder.createdBy = deserializeString()
                // valueOf needs an exact constant name: "FULL" becomes DetailType.FULL, while an
                // unknown or differently cased string throws IllegalArgumentException out of the
                // whole call.
                DETAILTYPE_DESCRIPTOR.index -> builder.detailType = DetailType.valueOf(deserializeString())
                EVENTTYPES_DESCRIPTOR.index -> builder.eventTypes = deserializer.deserializeList(EVENTTYPES_DESCRIPTOR) {
                    val col0 = mutableListOf<EventTypeSummary>()
                    while (hasNextElement()) {
                        // Null elements are consumed and dropped, so [obj, null, obj] yields a
                        // list of two summaries.
                        if (nextHasValue()) col0.add(deserializeEventTypeSummaryDocument(deserializer)) else deserializeNull()
                    }
                    col0
                }
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                RESOURCE_DESCRIPTOR.index -> builder.resource = deserializeString()
                STATUS_DESCRIPTOR.index -> builder.status = NotificationRuleStatus.valueOf(deserializeString())
                TAGS_DESCRIPTOR.index -> builder.tags = deserializer.deserializeMap(TAGS_DESCRIPTOR) {
                    val map0 = mutableMapOf<String, String>()
                    while (hasNextElement()) {
                        val k0 = key()
                        // A key whose value is null is read and then left out, so
                        // {"a":"1","b":null} gives a one-entry map.
                        if (nextHasValue()) map0[k0] = deserializeString() else deserializeNull()
                    }
                    map0
                }
                TARGETS_DESCRIPTOR.index -> builder.targets = deserializer.deserializeList(TARGETS_DESCRIPTOR) {
                    val col0 = mutableListOf<TargetSummary>()
                    while (hasNextElement()) {
                        if (nextHasValue()) col0.add(deserializeTargetSummaryDocument(deserializer)) else deserializeNull()
                    }
                    col0
                }
                // Unknown keys are skipped rather than rejected, so extra fields in a reply do not
                // stop parsing; a repeated known key overwrites the earlier value.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
