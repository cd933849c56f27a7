/*
 * Builds the HTTP request that creates a notification rule. serialize sets a POST to a fixed path
 * and takes its JSON body from serializeCreateNotificationRuleOperationBody. That function
 * declares one descriptor per request field and registers all eight in an object descriptor. It
 * writes each non-null member under its JSON name: detailType and status through their value
 * property, lists element by element, tags as a map, and targets through serializeTargetDocument.
 * The client request token is always written, taken from the input or generated by the context's
 * token provider.
 */
package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.services.codestarnotifications.model.CreateNotificationRuleRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.client.idempotencyTokenProvider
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

class CreateNotificationRuleOperationSerializer : HttpSerialize<CreateNotificationRuleRequest> {
    override suspend fun serialize(context: ExecutionContext, input: CreateNotificationRuleRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/createNotificationRule"
        }
        val payload = serializeCreateNotificationRuleOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        // setMissing keeps any Content-Type already present on the headers and only adds the JSON
        // type when none is set.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

internal fun serializeCreateNotificationRuleOperationBody(context: ExecutionContext, input: CreateNotificationRuleRequest): ByteArray {
    val serializer = JsonSerializer()
    // Each JsonSerialName gives the exact key written, so clientRequestToken appears in the body
    // as "ClientRequestToken".
    val CLIENTREQUESTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ClientRequestToken"))
    val DETAILTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DetailType"))
    val EVENTTYPEIDS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("EventTypeIds"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val RESOURCE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Resource"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Status"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("Tags"))
    val TARGETS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Targets"))
    // The object descriptor groups the eight field descriptors into the one JSON object that
    // serializeStruct writes.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CLIENTREQUESTTOKEN_DESCRIPTOR)
        field(DETAILTYPE_DESCRIPTOR)
        field(EVENTTYPEIDS_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(RESOURCE_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
        field(TARGETS_DESCRIPTOR)
    }

    // Null members are left out of the JSON rather than written as null; only the token is filled
    // in when absent.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // fall back to a generated idempotency token when the request carries none
        input.clientRequestToken?.let { field(CLIENTREQUESTTOKEN_DESCRIPTOR, it) } ?: field(CLIENTREQUESTTOKEN_DESCRIPTOR, context.idempotencyTokenProvider.generateToken())
        input.detailType?.let { field(DETAILTYPE_DESCRIPTOR, it.value) }
        if (input.eventTypeIds != null) {
            listField(EVENTTYPEIDS_DESCRIPTOR) {
                // Each id is written as a JSON string in list order, so an empty list still
                // produces an empty array.
                for (el0 in input.eventTypeIds) {
                    serializeString(el0)
                }
            }
        }
        input.name?.let { field(NAME_DESCRIPTOR, it) }
        input.resource?.let { field(RESOURCE_DESCRIPTOR, it) }
        input.status?.let { field(STATUS_DESCRIPTOR, it.value) }
        if (input.tags != null) {
            mapField(TAGS_DESCRIPTOR) {
                // Each tag becomes a pair in the Tags object, so a single tag team=ops is written
                // as {"team":"ops"}.
                input.tags.forEach { (key, value) -> entry(key, value) }
            }
        }
        if (input.targets != null) {
            listField(TARGETS_DESCRIPTOR) {
                for (el0 in input.targets) {
                    // asSdkSerializable wraps each target so that serializeTargetDocument writes
                    // it as a nested object inside the array.
                    serializeSdkSerializable(el0.asSdkSerializable(::serializeTargetDocument))
                }
            }
        }
    }
    // The accumulated JSON bytes are returned for serialize to wrap in ByteArrayContent.
    return serializer.toByteArray()
}
