/*
 * Writes the two nested JSON objects that request bodies embed, a notification target and a
 * list-rules filter, each as a struct that leaves null members out. The subscribe and update-rule
 * request serializers pass serializeTargetDocument through asSdkSerializable wherever a target is
 * written. Each call rebuilds its descriptors, which here only supply the JSON key names.
 */
package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.services.codestarnotifications.model.ListNotificationRulesFilter
import aws.sdk.kotlin.services.codestarnotifications.model.Target
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeTargetDocument(serializer: Serializer, input: Target) {
    val TARGETADDRESS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TargetAddress"))
    val TARGETTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TargetType"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(TARGETADDRESS_DESCRIPTOR)
        field(TARGETTYPE_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Example: a target with address "a" and no type is written as {"TargetAddress":"a"}, and
        // one with both members unset as {}.
        input.targetAddress?.let { field(TARGETADDRESS_DESCRIPTOR, it) }
        input.targetType?.let { field(TARGETTYPE_DESCRIPTOR, it) }
    }
}

internal fun serializeListNotificationRulesFilterDocument(serializer: Serializer, input: ListNotificationRulesFilter) {
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val VALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Value"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NAME_DESCRIPTOR)
        field(VALUE_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // The filter name is written as its value string, so the JSON holds that string and not
        // the object.
        input.name?.let { field(NAME_DESCRIPTOR, it.value) }
        input.value?.let { field(VALUE_DESCRIPTOR, it) }
    }
}
