/*
 * Empty model that fills the contract's Model slot and holds no data or methods.
 */
package com.belnerel.ailockphone.ui.lockUserEffectiveness.model;

import com.belnerel.ailockphone.ui.lockUserEffectiveness.contract.LockUserEffectivenessContract;

public class LockUserEffectivenessModel implements LockUserEffectivenessContract.Model {


}
