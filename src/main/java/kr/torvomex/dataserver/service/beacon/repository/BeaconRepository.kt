/*
 * Spring Data JPA repository for DeviceBeacon entities that adds a lookup by the device's real
 * identifier.
 */
package kr.torvomex.dataserver.service.beacon.repository

import java.util.Optional

import kr.torvomex.dataserver.service.beacon.model.DeviceBeacon

import org.springframework.data.jpa.repository.JpaRepository
import org.springframework.stereotype.Repository

@Repository
interface BeaconRepository : JpaRepository<DeviceBeacon, Long> {
    /**
     * The query is derived from the method name, and it returns an empty Optional when no beacon
     * matches.
     */
    fun findByDeviceRealId(deviceRealId: String): Optional<DeviceBeacon>
}
