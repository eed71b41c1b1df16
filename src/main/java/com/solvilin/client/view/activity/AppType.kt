/*
 * Lists eight named app variants as plain enum constants with no values.
 */
package com.solvilin.client.view.activity

enum class AppType {
    MultiSingleLocation,
    Block,
    InfinityBeyondFitness,
    EtfPod,
    Etf,
    LTYB,
    EnergyFitnessPlus,
    GroundUp
}
