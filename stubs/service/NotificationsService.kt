// Stand-in for the notifications web service, for the tests and the example: an in-memory HTTP
// server on 127.0.0.1.
package standin

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID

class NotificationsService(port: Int = 0) {
    class Rule(val arn: String, var name: String, val resource: String, val createdBy: String, val clientRequestToken: String?) {
        var eventTypeIds = listOf<String>()
        var targets = mutableListOf<String>()
        var detailType = "FULL"
        var status = "ENABLED"
        val tags = mutableMapOf<String, String>()
    }

    class Failure(val status: Int, val code: String, message: String) : Exception(message)

    val rules = linkedMapOf<String, Rule>()
    /** Target address to its type and status. */
    val targets = linkedMapOf<String, Pair<String, String>>()
    /**
     * Only these four event types exist in this stub, so listEventTypes returns them alone and
     * describe shows only an id for any other type, unlike the real service, which offers many
     * more.
     */
    private val eventTypes = listOf(
        "codecommit-repository-comments-on-commits|CodeCommit|Comments on commits|Repository",
        "codebuild-project-build-state-failed|CodeBuild|Build state: Failed|Project",
        "codebuild-project-build-state-succeeded|CodeBuild|Build state: Succeeded|Project",
        "codepipeline-pipeline-pipeline-execution-failed|CodePipeline|Pipeline execution: Failed|Pipeline",
    ).map { it.split('|').let { (id, service, name, type) -> mapOf("EventTypeId" to id, "ServiceName" to service, "EventTypeName" to name, "ResourceType" to type) } }
    private val mapper = ObjectMapper()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port get() = server.address.port

    init {
        server.createContext("/") { exchange ->
            val (status, answer) = try {
                val auth = exchange.requestHeaders.getFirst("Authorization") ?: ""
                val scope = Regex("Credential=([^/]+)/\\d+/([^/]+)/([^/]+)/aws4_request").find(auth)?.groupValues
                // Only the service name in the credential scope is checked here; the signature is
                // never verified, unlike the real service, which rejects requests whose Signature
                // Version 4 signature does not match.
                if (scope?.get(3) != "codestar-notifications") fail(403, "AccessDeniedException", "The credential scope does not name codestar-notifications")
                200 to synchronized(this) { handle(exchange.requestURI.path, mapper.readTree(exchange.requestBody), scope[1], scope[2]) }
            } catch (f: Failure) {
                exchange.responseHeaders.add("X-Amzn-ErrorType", f.code)
                f.status to mapOf("Message" to f.message)
            }
            val bytes = mapper.writeValueAsBytes(answer)
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start() = apply { server.start() }
    fun stop() = server.stop(0)

    private fun fail(status: Int, code: String, message: String): Nothing = throw Failure(status, code, message)
    private fun JsonNode.text(name: String): String? = get(name)?.textValue()
    private fun JsonNode.requireNode(name: String): JsonNode = get(name) ?: fail(400, "ValidationException", "$name is required")
    private fun JsonNode.requireText(name: String) = text(name) ?: fail(400, "ValidationException", "$name is required")
    private fun rule(request: JsonNode) = request.requireText("Arn").let { rules[it] ?: fail(404, "ResourceNotFoundException", "No rule $it") }
    /** The items that match every filter of the request; a list attribute matches when it holds the value. */
    private fun <T> filtered(request: JsonNode, items: Collection<T>, attribute: (T, String?) -> Any?) = items.filter { item ->
        request.get("Filters")?.all { filter ->
            attribute(item, filter.text("Name")).let { it == filter.text("Value") || it is List<*> && filter.text("Value") in it }
        } ?: true
    }

    private fun page(request: JsonNode, items: List<Any>, key: String): Map<String, Any> {
        val token = request.text("NextToken")
        val start = token?.toIntOrNull()?.takeIf { it in 0..items.size } ?: token?.let { fail(400, "InvalidNextTokenException", "Invalid NextToken $it") } ?: 0
        val end = minOf(items.size, start + (request.get("MaxResults")?.intValue() ?: 100))
        return mapOf(key to items.subList(start, end)) + if (end < items.size) mapOf("NextToken" to "$end") else mapOf()
    }

    private fun JsonNode.list(name: String) = get(name)?.map { it.textValue() }

    private fun handle(path: String, request: JsonNode, caller: String, region: String): Any = when (path) {
        "/createNotificationRule" -> {
            val name = request.requireText("Name")
            if (rules.values.any { it.name == name }) fail(409, "ResourceAlreadyExistsException", "A rule named $name already exists")
            // The account in the rule ARN is always this fixed one, not the caller's account as in
            // the real service.
            val arn = "arn:aws:codestar-notifications:$region:123456789012:notificationrule/${UUID.randomUUID()}"
            // ClientRequestToken is stored but never used, so a repeated create with the same
            // token fails on the duplicate name instead of being treated as idempotent as in the
            // real service.
            val rule = Rule(arn, name, request.requireText("Resource"), caller, request.text("ClientRequestToken"))
            rule.eventTypeIds = request.requireNode("EventTypeIds").map { it.textValue() }
            rule.targets = addTargets(request.requireNode("Targets"))
            request.text("DetailType")?.let { rule.detailType = it }
            request.text("Status")?.let { rule.status = it }
            request.get("Tags")?.fields()?.forEach { rule.tags[it.key] = it.value.textValue() }
            rules[arn] = rule
            mapOf("Arn" to arn)
        }
        "/describeNotificationRule" -> rule(request).let { rule ->
            mapOf(
                "Arn" to rule.arn, "Name" to rule.name, "Resource" to rule.resource, "DetailType" to rule.detailType,
                "CreatedBy" to rule.createdBy, "Status" to rule.status, "Tags" to rule.tags,
                "EventTypes" to rule.eventTypeIds.map { id -> eventTypes.find { it["EventTypeId"] == id } ?: mapOf("EventTypeId" to id) },
                "Targets" to rule.targets.map { mapOf("TargetAddress" to it, "TargetType" to targets[it]?.first, "TargetStatus" to targets[it]?.second) },
            )
        }
        "/listNotificationRules" -> page(request, filtered(request, rules.values) { rule, name ->
            when (name) {
                "EVENT_TYPE_ID" -> rule.eventTypeIds
                "CREATED_BY" -> rule.createdBy
                "RESOURCE" -> rule.resource
                "TARGET_ADDRESS" -> rule.targets
                else -> null
            }
        }.map { mapOf("Id" to it.arn.substringAfterLast('/'), "Arn" to it.arn) }, "NotificationRules")
        "/listEventTypes" -> page(request, filtered(request, eventTypes) { type, name ->
            mapOf("RESOURCE_TYPE" to type["ResourceType"], "SERVICE_NAME" to type["ServiceName"])[name]
        }, "EventTypes")
        "/deleteNotificationRule" -> request.requireText("Arn").let { rules.remove(it); mapOf("Arn" to it) }
        "/subscribe" -> rule(request).let { rule ->
            rule.targets += addTargets(listOf(request.requireNode("Target")))
            mapOf("Arn" to rule.arn)
        }
        "/unsubscribe" -> rule(request).let { rule ->
            rule.targets -= request.requireText("TargetAddress")
            mapOf("Arn" to rule.arn)
        }
        "/updateNotificationRule" -> rule(request).let { rule ->
            request.text("Name")?.let { rule.name = it }
            request.text("Status")?.let { rule.status = it }
            request.text("DetailType")?.let { rule.detailType = it }
            request.list("EventTypeIds")?.let { rule.eventTypeIds = it }
            request.get("Targets")?.let { rule.targets = addTargets(it) }
            mapOf<String, String>()
        }
        else -> fail(404, "UnknownOperationException", "No operation at $path")
    }

    /**
     * Every target is marked ACTIVE at once; the real service reports other statuses, such as
     * PENDING or UNREACHABLE.
     */
    private fun addTargets(targetNodes: Iterable<JsonNode>) = targetNodes.map { target ->
        target.requireText("TargetAddress").also { targets[it] = target.requireText("TargetType") to "ACTIVE" }
    }.toMutableList()
}

fun main(args: Array<String>) {
    val service = NotificationsService(args.firstOrNull()?.toInt() ?: 8080).start()
    println("Notifications stand-in listening on http://127.0.0.1:${service.port}")
}
