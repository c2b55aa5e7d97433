/*
 * Builds a BeaconRequest from a map shaped like parsed JSON, with three sensor entries, and checks
 * the fields the factory fills from each. The factory returns a wider type, so the result is cast.
 */
package kr.torvomex.dataserver.service.beacon.request

import kr.torvomex.dataserver.common.model.enumerable.AccMotionType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BeaconRequestTest {
    @Test
    fun `factory decodes accelerometer motion, I-O bits high bit first and a string payload`() {
        val request = BeaconRequest.Factory.create(mapOf(
            "id" to "B-1",
            "sensors" to listOf(
                mapOf("type" to 2, "data" to listOf("0.1", "0.2", "9.8", "5")),
                mapOf("type" to 3, "data" to listOf("1", "0", "0", "0", "0", "0", "1", "0", "1",
                    "1", "0", "0", "0", "0", "0", "0", "0")),
                mapOf("type" to 5, "data" to "0107 12"),
            ),
        )) as BeaconRequest

        assertEquals(9.8, request.z)
        assertEquals(AccMotionType.free_fall_and_tap, request.motion)
        // The I-O data reads as module number 1, then eight input bits 00000101 giving 5, then
        // eight output bits 10000000 giving 128.
        assertEquals(1, request.ioModuleNumber)
        assertEquals(5, request.input)
        assertEquals(128, request.output)
        assertEquals(listOf(1.0, 7.0, 12.0), listOf(request.pm1, request.pm25, request.pm10))
    }
}
