/*
 * Builds the HTTP request for updating a notification rule: a POST to /updateNotificationRule
 * whose JSON body holds the rule ARN, detail type, event type IDs, name, status and targets. The
 * serializer class sets the method and path, then takes the body bytes from
 * serializeUpdateNotificationRuleOperationBody. That function writes each member only when it is
 * non-null, writes the detail type and status as their string values, and writes each target as a
 * nested object through serializeTargetDocument.
 */
package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.services.codestarnotifications.model.UpdateNotificationRuleRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class UpdateNotificationRuleOperationSerializer : HttpSerialize<UpdateNotificationRuleRequest> {
    override suspend fun serialize(context: ExecutionContext, input: UpdateNotificationRuleRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/updateNotificationRule"
        }
        val payload = serializeUpdateNotificationRuleOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        // setMissing leaves a Content-Type already set by the caller untouched.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

internal fun serializeUpdateNotificationRuleOperationBody(context: ExecutionContext, input: UpdateNotificationRuleRequest): ByteArray {
    val serializer = JsonSerializer()
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Arn"))
    val DETAILTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DetailType"))
    val EVENTTYPEIDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("EventTypeIds"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Status"))
    val TARGETS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Targets"))
    // These descriptors supply the JSON key names and kinds; the two list members use
    // SerialKind.List so they are written as JSON arrays.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(DETAILTYPE_DESCRIPTOR)
        field(EVENTTYPEIDS_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(TARGETS_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.arn?.let { field(ARN_DESCRIPTOR, it) }
        // The detail type is sent as its value string, not as the object.
        input.detailType?.let { field(DETAILTYPE_DESCRIPTOR, it.value) }
        // A null list leaves EventTypeIds out, while an empty list sends "EventTypeIds":[]. IDs
        // are written in list order, so ["a","b"] becomes "EventTypeIds":["a","b"].
        if (input.eventTypeIds != null) {
            listField(EVENTTYPEIDS_DESCRIPTOR) {
                for (el0 in input.eventTypeIds) {
                    serializeString(el0)
                }
            }
        }
        input.name?.let { field(NAME_DESCRIPTOR, it) }
        // Like the detail type, the status is written as its value string.
        input.status?.let { field(STATUS_DESCRIPTOR, it.value) }
        // Each target becomes a nested object in the array, e.g.
        // [{"TargetAddress":"a","TargetType":"b"}], and a null list omits Targets entirely.
        if (input.targets != null) {
            listField(TARGETS_DESCRIPTOR) {
                for (el0 in input.targets) {
                    serializeSdkSerializable(el0.asSdkSerializable(::serializeTargetDocument))
                }
            }
        }
    }
    return serializer.toByteArray()
}
