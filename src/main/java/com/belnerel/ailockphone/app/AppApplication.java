package com.belnerel.ailockphone.app;

import com.alraren.common.baseapp.BaseApplication;

/**
 * The application: BaseApplication keeps the context that getAppContext() hands out. Push is set up
 * later, by MainActivity once the privacy agreement is accepted.
 */
public class AppApplication extends BaseApplication {
}
