/*
 * Reads one JSON object from a Deserializer into an EventTypeSummary, filling four string
 * properties by key name. Each field descriptor is registered in the object descriptor, and
 * findNextFieldIndex returns the index of the matching descriptor. The when branches use that
 * index to pick the builder property, so the loop walks the object's keys in whatever order they
 * arrive.
 */
package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.services.codestarnotifications.model.EventTypeSummary
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Takes a Deserializer the caller already holds, so it can read a summary nested inside a larger
 * response.
 */
internal fun deserializeEventTypeSummaryDocument(deserializer: Deserializer): EventTypeSummary {
    val builder = EventTypeSummary.Builder()
    val EVENTTYPEID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("EventTypeId"))
    val EVENTTYPENAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("EventTypeName"))
    val RESOURCETYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ResourceType"))
    val SERVICENAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ServiceName"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EVENTTYPEID_DESCRIPTOR)
        field(EVENTTYPENAME_DESCRIPTOR)
        field(RESOURCETYPE_DESCRIPTOR)
        field(SERVICENAME_DESCRIPTOR)

    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // Keys with no matching descriptor reach skipValue, so unknown fields are dropped and
            // parsing continues.
            when (findNextFieldIndex()) {
                EVENTTYPEID_DESCRIPTOR.index -> builder.eventTypeId = deserializeString()
                EVENTTYPENAME_DESCRIPTOR.index -> builder.eventTypeName = deserializeString()
                RESOURCETYPE_DESCRIPTOR.index -> builder.resourceType = deserializeString()
                SERVICENAME_DESCRIPTOR.index -> builder.serviceName = deserializeString()
                // A null index means the object has no more keys, and only this branch ends the
                // loop.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    // Any key missing from the JSON leaves that property at the builder's default.
    return builder.build()
}
