package com.belnerel.ailockphone.app;

import android.content.Context;

import com.alraren.common.util.SpUtil;

/**
 * Start-up flags kept in the app's shared preferences: privacy consent and whether push was set up.
 */
public class MyPreferences {

    /**
     * Stored key names; renaming one loses the value already saved under the old name.
     */
    private static final String KEY_AGREE_PRIVACY_AGREEMENT = "KEY_AGREE_PRIVACY_AGREEMENT";
    private static final String KEY_PUSH_HELPER_INIT = "KEY_PUSH_HELPER_INIT";

    private static MyPreferences instance;

    private Context context;

    public static synchronized MyPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new MyPreferences();
        }
        // The latest application context is kept, so a recreated application is followed.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public boolean hasAgreePrivacyAgreement() {
        // Unboxed from what SpUtil returns; a non-Boolean value under this key would throw
        // ClassCastException.
        return (boolean) SpUtil.get(context, KEY_AGREE_PRIVACY_AGREEMENT, false);
    }

    public void setAgreePrivacyAgreement(boolean agree) {
        SpUtil.put(context, KEY_AGREE_PRIVACY_AGREEMENT, agree);
    }

    public boolean hasPushHelperInit() {
        return (boolean) SpUtil.get(context, KEY_PUSH_HELPER_INIT, false);
    }

    public void setPushHelperInit(boolean init) {
        SpUtil.put(context, KEY_PUSH_HELPER_INIT, init);
    }
}
