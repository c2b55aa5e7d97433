/*
 * Base type for device requests: a required id and a nullable name, exchanged as snake_case JSON
 * keys.
 */
package kr.torvomex.dataserver.common.request

import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.fasterxml.jackson.databind.annotation.JsonNaming

@JsonNaming(value = PropertyNamingStrategies.SnakeCaseStrategy::class)
abstract class DeviceRequest(
    open val id: String,
    open val name: String?,
)
