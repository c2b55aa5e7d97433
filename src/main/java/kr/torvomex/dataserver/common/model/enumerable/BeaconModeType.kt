/*
 * Beacon operating modes; it holds a single mode, BuildThing.
 */
package kr.torvomex.dataserver.common.model.enumerable

enum class BeaconModeType {
    BuildThing
}
