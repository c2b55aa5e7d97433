/*
 * Provides Spring Data JPA access to IAQ device rows keyed by Long, plus a derived lookup by
 * deviceRealId.
 */
package kr.torvomex.dataserver.service.iaq.repository

import java.util.Optional

import kr.torvomex.dataserver.service.iaq.model.DeviceIaq

import org.springframework.data.jpa.repository.JpaRepository
import org.springframework.stereotype.Repository

@Repository
interface IaqRepository : JpaRepository<DeviceIaq, Long> {
    /**
     * Returns an empty Optional when no device has that deviceRealId.
     */
    fun findByDeviceRealId(deviceRealId: String): Optional<DeviceIaq>
}
