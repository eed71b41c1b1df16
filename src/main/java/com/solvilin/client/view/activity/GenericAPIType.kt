/*
 * Pairs each of four generic API kinds with a fixed string value.
 */
package com.solvilin.client.view.activity

enum class GenericAPIType (val value: String){
    Evolt("evolt"),
    Infinity("infinity"),
    AccuroFit("accuroFit"),
    PerfTracking("perfTracking");
}
