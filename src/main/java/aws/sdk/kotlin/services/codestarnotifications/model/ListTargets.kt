/*
 * Listing shapes for targets: filters keyed by ListTargetsFilterName, a paging token and a page
 * size that is 0 unless set, answered by target summaries and a token.
 */
package aws.sdk.kotlin.services.codestarnotifications.model

class ListTargetsRequest private constructor(builder: Builder) {
    val filters = builder.filters
    val nextToken = builder.nextToken
    val maxResults = builder.maxResults
    class Builder {
        var filters: List<ListTargetsFilter>? = null
        var nextToken: String? = null
        var maxResults: Int = 0
        fun build() = ListTargetsRequest(this)
    }
}

class ListTargetsResponse private constructor(builder: Builder) {
    val targets = builder.targets
    val nextToken = builder.nextToken
    class Builder {
        var targets: List<TargetSummary>? = null
        var nextToken: String? = null
        fun build() = ListTargetsResponse(this)
    }
}
