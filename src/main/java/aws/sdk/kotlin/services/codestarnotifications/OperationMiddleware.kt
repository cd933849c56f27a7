/*
 * Attaches the shared AWS request pipeline to each CodeStar Notifications operation. Every
 * register function takes the client's Config and one typed SdkHttpOperation and, inside with(op),
 * installs four features in the same order: endpoint resolution, retry, user-agent metadata and
 * SigV4 signing. All thirteen functions are identical apart from their request and response type
 * parameters, so a change to one feature's settings has to be copied into every function to keep
 * the operations consistent. The only state they share is the top-level user-agent value; the
 * resolver, retry strategy and credentials provider come from whatever Config is passed in.
 */
package aws.sdk.kotlin.services.codestarnotifications

import aws.sdk.kotlin.runtime.auth.signing.AwsSigV4SigningMiddleware
import aws.sdk.kotlin.runtime.http.ApiMetadata
import aws.sdk.kotlin.runtime.http.AwsUserAgentMetadata
import aws.sdk.kotlin.runtime.http.middleware.ResolveAwsEndpoint
import aws.sdk.kotlin.runtime.http.middleware.UserAgent
import aws.sdk.kotlin.runtime.http.retries.AwsDefaultRetryPolicy
import aws.sdk.kotlin.services.codestarnotifications.model.CreateNotificationRuleRequest
import aws.sdk.kotlin.services.codestarnotifications.model.CreateNotificationRuleResponse
import aws.sdk.kotlin.services.codestarnotifications.model.DeleteNotificationRuleRequest
import aws.sdk.kotlin.services.codestarnotifications.model.DeleteNotificationRuleResponse
import aws.sdk.kotlin.services.codestarnotifications.model.DeleteTargetRequest
import aws.sdk.kotlin.services.codestarnotifications.model.DeleteTargetResponse
import aws.sdk.kotlin.services.codestarnotifications.model.DescribeNotificationRuleRequest
import aws.sdk.kotlin.services.codestarnotifications.model.DescribeNotificationRuleResponse
import aws.sdk.kotlin.services.codestarnotifications.model.ListEventTypesRequest
import aws.sdk.kotlin.services.codestarnotifications.model.ListEventTypesResponse
import aws.sdk.kotlin.services.codestarnotifications.model.ListNotificationRulesRequest
import aws.sdk.kotlin.services.codestarnotifications.model.ListNotificationRulesResponse
import aws.sdk.kotlin.services.codestarnotifications.model.ListTagsForResourceRequest
import aws.sdk.kotlin.services.codestarnotifications.model.ListTagsForResourceResponse
import aws.sdk.kotlin.services.codestarnotifications.model.ListTargetsRequest
import aws.sdk.kotlin.services.codestarnotifications.model.ListTargetsResponse
import aws.sdk.kotlin.services.codestarnotifications.model.SubscribeRequest
import aws.sdk.kotlin.services.codestarnotifications.model.SubscribeResponse
import aws.sdk.kotlin.services.codestarnotifications.model.TagResourceRequest
import aws.sdk.kotlin.services.codestarnotifications.model.TagResourceResponse
import aws.sdk.kotlin.services.codestarnotifications.model.UnsubscribeRequest
import aws.sdk.kotlin.services.codestarnotifications.model.UnsubscribeResponse
import aws.sdk.kotlin.services.codestarnotifications.model.UntagResourceRequest
import aws.sdk.kotlin.services.codestarnotifications.model.UntagResourceResponse
import aws.sdk.kotlin.services.codestarnotifications.model.UpdateNotificationRuleRequest
import aws.sdk.kotlin.services.codestarnotifications.model.UpdateNotificationRuleResponse
import aws.smithy.kotlin.runtime.http.middleware.RetryFeature
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation

/**
 * Built once, when this file's top-level properties are initialized, and then handed to the
 * UserAgent feature of every operation below, so all operations report the same service name and
 * version string. Because fromEnvironment is called only at that first initialization, whatever it
 * collects is fixed from then on and is not gathered again per operation or per request. It is
 * internal, so code outside the module cannot read it.
 */
internal val awsUserAgentMetadata = AwsUserAgentMetadata.fromEnvironment(
    ApiMetadata("codestar notifications", "0.9.2-alpha")
)

/**
 * Configures the create-rule operation in place and returns nothing, so for the features to take
 * part it has to run before the operation is executed. Config values are read at registration
 * time, so the operation keeps the resolver, strategy and provider objects the config held at the
 * moment of this call.
 */
fun registerCreateNotificationRuleMiddleware(config: CodestarNotificationsClient.Config, op: SdkHttpOperation<CreateNotificationRuleRequest, CreateNotificationRuleResponse>) {
    with(op) {
        // The resolver receives this space-separated service id, while the signer below is given
        // the hyphenated signing name; the two strings feed different lookups and cannot be
        // swapped for one another.
        install(ResolveAwsEndpoint.Feature) {
            serviceId = "codestar notifications"
            resolver = config.endpointResolver
        }
        // Pairs the strategy chosen in the client config with a fixed AwsDefaultRetryPolicy, so
        // callers can change how retries are scheduled through Config but cannot replace the
        // policy without editing this code.
        install(RetryFeature.Feature) {
            strategy = config.retryStrategy
            policy = AwsDefaultRetryPolicy
        }
        // Only static metadata is set here, and the same shared awsUserAgentMetadata instance goes
        // to every operation rather than a per-operation copy.
        install(UserAgent.Feature) {
            staticMetadata = awsUserAgentMetadata
        }
        // SigV4 places the signing service name in the signature's credential scope, so
        // signingService must match the name the service expects, or the service will reject the
        // request's signature. The operation holds the config's credentials provider, not fixed
        // credentials.
        install(AwsSigV4SigningMiddleware.Feature) {
            credentialsProvider = config.credentialsProvider
            signingService = "codestar-notifications"
        }
    }
}

/**
 * Identical to the create-rule setup; only the generic types differ, and they tie this feature
 * list to the delete-rule request and response.
 */
fun registerDeleteNotificationRuleMiddleware(config: CodestarNotificationsClient.Config, op: SdkHttpOperation<DeleteNotificationRuleRequest, DeleteNotificationRuleResponse>) {
    with(op) {
        install(ResolveAwsEndpoint.Feature) {
            serviceId = "codestar notifications"
            resolver = config.endpointResolver
        }
        install(RetryFeature.Feature) {
            strategy = config.retryStrategy
            policy = AwsDefaultRetryPolicy
        }
        install(UserAgent.Feature) {
            staticMetadata = awsUserAgentMetadata
        }
        install(AwsSigV4SigningMiddleware.Feature) {
            credentialsProvider = config.credentialsProvider
            signingService = "codestar-notifications"
        }
    }
}

fun registerDeleteTargetMiddleware(config: CodestarNotificationsClient.Config, op: SdkHttpOperation<DeleteTargetRequest, DeleteTargetResponse>) {
    // Inside with(op) every install call targets this operation alone, so nothing here touches
    // other operations, and the config object is only read, never modified.
    with(op) {
        install(ResolveAwsEndpoint.Feature) {
            serviceId = "codestar notifications"
            resolver = config.endpointResolver
        }
        install(RetryFeature.Feature) {
            strategy = config.retryStrategy
            policy = AwsDefaultRetryPolicy
        }
        install(UserAgent.Feature) {
            staticMetadata = awsUserAgentMetadata
        }
        install(AwsSigV4SigningMiddleware.Feature) {
            credentialsProvider = config.credentialsProvider
            signingService = "codestar-notifications"
        }
    }
}

fun registerDescribeNotificationRuleMiddleware(config: CodestarNotificationsClient.Config, op: SdkHttpOperation<DescribeNotificationRuleRequest, DescribeNotificationRuleResponse>) {
    with(op) {
        install(ResolveAwsEndpoint.Feature) {
            serviceId = "codestar notifications"
            resolver = config.endpointResolver
        }
        install(RetryFeature.Feature) {
            strategy = config.retryStrategy
            policy = AwsDefaultRetryPolicy
        }
        install(UserAgent.Feature) {
            staticMetadata = awsUserAgentMetadata
        }
        install(AwsSigV4SigningMiddleware.Feature) {
            credentialsProvider = config.credentialsProvider
            signingService = "codestar-notifications"
        }
    }
}

fun registerListEventTypesMiddleware(config: CodestarNotificationsClient.Config, op: SdkHttpOperation<ListEventTypesRequest, ListEventTypesResponse>) {
    with(op) {
        install(ResolveAwsEndpoint.Feature) {
            serviceId = "codestar notifications"
            resolver = config.endpointResolver
        }
        install(RetryFeature.Feature) {
            strategy = config.retryStrategy
            policy = AwsDefaultRetryPolicy
        }
        install(UserAgent.Feature) {
            staticMetadata = awsUserAgentMetadata
        }
        install(AwsSigV4SigningMiddleware.Feature) {
            credentialsProvider = config.credentialsProvider
            signingService = "codestar-notifications"
        }
    }
}

/**
 * Listing operations get the same retry setup as the mutating ones; nothing in this file
 * distinguishes reads from writes.
 */
fun registerListNotificationRulesMiddleware(config: CodestarNotificationsClient.Config, op: SdkHttpOperation<ListNotificationRulesRequest, ListNotificationRulesResponse>) {
    with(op) {
        install(ResolveAwsEndpoint.Feature) {
            serviceId = "codestar notifications"
            resolver = config.endpointResolver
        }
        install(RetryFeature.Feature) {
            strategy = config.retryStrategy
            policy = AwsDefaultRetryPolicy
        }
        install(UserAgent.Feature) {
            staticMetadata = awsUserAgentMetadata
        }
        install(AwsSigV4SigningMiddleware.Feature) {
            credentialsProvider = config.credentialsProvider
            signingService = "codestar-notifications"
        }
    }
}

fun registerListTagsForResourceMiddleware(config: CodestarNotificationsClient.Config, op: SdkHttpOperation<ListTagsForResourceRequest, ListTagsForResourceResponse>) {
    with(op) {
        install(ResolveAwsEndpoint.Feature) {
            // Each function repeats this literal, so editing the service id in one copy would
            // change endpoint resolution for that operation only.
            serviceId = "codestar notifications"
            resolver = config.endpointResolver
        }
        install(RetryFeature.Feature) {
            strategy = config.retryStrategy
            policy = AwsDefaultRetryPolicy
        }
        install(UserAgent.Feature) {
            staticMetadata = awsUserAgentMetadata
        }
        install(AwsSigV4SigningMiddleware.Feature) {
            credentialsProvider = config.credentialsProvider
            signingService = "codestar-notifications"
        }
    }
}

fun registerListTargetsMiddleware(config: CodestarNotificationsClient.Config, op: SdkHttpOperation<ListTargetsRequest, ListTargetsResponse>) {
    with(op) {
        install(ResolveAwsEndpoint.Feature) {
            serviceId = "codestar notifications"
            resolver = config.endpointResolver
        }
        install(RetryFeature.Feature) {
            strategy = config.retryStrategy
            policy = AwsDefaultRetryPolicy
        }
        install(UserAgent.Feature) {
            staticMetadata = awsUserAgentMetadata
        }
        install(AwsSigV4SigningMiddleware.Feature) {
            credentialsProvider = config.credentialsProvider
            signingService = "codestar-notifications"
        }
    }
}

/**
 * Subscribe uses the same endpoint, retry and signing settings as the rule operations; nothing
 * here depends on the contents of the request.
 */
fun registerSubscribeMiddleware(config: CodestarNotificationsClient.Config, op: SdkHttpOperation<SubscribeRequest, SubscribeResponse>) {
    with(op) {
        install(ResolveAwsEndpoint.Feature) {
            serviceId = "codestar notifications"
            resolver = config.endpointResolver
        }
        install(RetryFeature.Feature) {
            strategy = config.retryStrategy
            policy = AwsDefaultRetryPolicy
        }
        install(UserAgent.Feature) {
            staticMetadata = awsUserAgentMetadata
        }
        install(AwsSigV4SigningMiddleware.Feature) {
            credentialsProvider = config.credentialsProvider
            signingService = "codestar-notifications"
        }
    }
}

fun registerTagResourceMiddleware(config: CodestarNotificationsClient.Config, op: SdkHttpOperation<TagResourceRequest, TagResourceResponse>) {
    with(op) {
        install(ResolveAwsEndpoint.Feature) {
            serviceId = "codestar notifications"
            resolver = config.endpointResolver
        }
        install(RetryFeature.Feature) {
            strategy = config.retryStrategy
            policy = AwsDefaultRetryPolicy
        }
        install(UserAgent.Feature) {
            staticMetadata = awsUserAgentMetadata
        }
        install(AwsSigV4SigningMiddleware.Feature) {
            credentialsProvider = config.credentialsProvider
            signingService = "codestar-notifications"
        }
    }
}

fun registerUnsubscribeMiddleware(config: CodestarNotificationsClient.Config, op: SdkHttpOperation<UnsubscribeRequest, UnsubscribeResponse>) {
    with(op) {
        install(ResolveAwsEndpoint.Feature) {
            serviceId = "codestar notifications"
            resolver = config.endpointResolver
        }
        install(RetryFeature.Feature) {
            strategy = config.retryStrategy
            policy = AwsDefaultRetryPolicy
        }
        install(UserAgent.Feature) {
            staticMetadata = awsUserAgentMetadata
        }
        install(AwsSigV4SigningMiddleware.Feature) {
            credentialsProvider = config.credentialsProvider
            signingService = "codestar-notifications"
        }
    }
}

fun registerUntagResourceMiddleware(config: CodestarNotificationsClient.Config, op: SdkHttpOperation<UntagResourceRequest, UntagResourceResponse>) {
    with(op) {
        install(ResolveAwsEndpoint.Feature) {
            serviceId = "codestar notifications"
            resolver = config.endpointResolver
        }
        install(RetryFeature.Feature) {
            strategy = config.retryStrategy
            policy = AwsDefaultRetryPolicy
        }
        install(UserAgent.Feature) {
            staticMetadata = awsUserAgentMetadata
        }
        install(AwsSigV4SigningMiddleware.Feature) {
            credentialsProvider = config.credentialsProvider
            signingService = "codestar-notifications"
        }
    }
}

/**
 * Same four installs, in the same order, as the other twelve functions; keeping this sequence
 * matched across all of them keeps every operation's pipeline uniform.
 */
fun registerUpdateNotificationRuleMiddleware(config: CodestarNotificationsClient.Config, op: SdkHttpOperation<UpdateNotificationRuleRequest, UpdateNotificationRuleResponse>) {
    with(op) {
        install(ResolveAwsEndpoint.Feature) {
            serviceId = "codestar notifications"
            resolver = config.endpointResolver
        }
        install(RetryFeature.Feature) {
            strategy = config.retryStrategy
            policy = AwsDefaultRetryPolicy
        }
        install(UserAgent.Feature) {
            staticMetadata = awsUserAgentMetadata
        }
        install(AwsSigV4SigningMiddleware.Feature) {
            credentialsProvider = config.credentialsProvider
            // Hyphenated signing name, identical in all thirteen functions.
            signingService = "codestar-notifications"
        }
    }
}
