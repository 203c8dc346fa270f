package com.huawei.cloudlink.callbacks;

import com.huawei.hwmfoundation.depency.IPermissionHandle;

/**
 * The permission handle handed to the foundation.
 */
public class FoundationServiceHandleImpl implements IPermissionHandle {
}
