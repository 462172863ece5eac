/*
 * Pairs a lockBodyId with a list of LockUserListItemInfo key entries.
 */
package com.belnerel.ailockphone.api.bean;

import java.util.List;

public class GetLockUserListPa {
    public String lockBodyId;
    public List<LockUserListItemInfo> lockKeyVoList;
}
