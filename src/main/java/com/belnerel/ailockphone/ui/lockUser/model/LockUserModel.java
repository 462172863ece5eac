/*
 * Empty model for LockUserContract: it declares no state and adds no methods.
 */
package com.belnerel.ailockphone.ui.lockUser.model;

import com.belnerel.ailockphone.ui.lockUser.contract.LockUserContract;

public class LockUserModel implements LockUserContract.Model {
    public LockUserModel() {
    }

}
