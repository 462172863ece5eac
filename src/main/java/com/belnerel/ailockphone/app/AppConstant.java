/*
 * Collects the app's fixed values in one place. These are storage keys for the privacy agreement,
 * the lock session id and the logged-in user info; password and operation-code length limits; page
 * sizes for the lock, shared-user, record and phone lists; fragments of an image-processing query
 * string; and many string keys naming Bluetooth LE lock messages. The message keys are grouped by
 * screen, and most groups open with state-change, send-result and receive-check keys followed by
 * SUCCESS and FAIL pairs. Nearly every field is a public static final compile-time constant, so
 * Java inlines its value into each caller, and a changed value only reaches recompiled callers.
 */
package com.belnerel.ailockphone.app;

/**
 * 常量类
 */
public class AppConstant {

    /**
     * 登陆状态
     */
    public static String RESULT_CODE_LOGIN_KEY = "LOGIN_FLG";

    /**
     * 存储隐私协议的KEY
     */
    public static final String SP_KEY_PRIVACY_AGREEMENT = "SP_KEY_PRIVACY_AGREEMENT";

    /**
     * 存储APP与锁后台通信SessionKey的KEY
     */
    public static final String SP_KEY_APP_TO_LOCK_SESSION_ID = "SP_KEY_APP_TO_LOCK_SESSION_ID";

    /**
     * 存储登陆者USER_INFO的KEY
     */
    public static final String SP_KEY_LOGIN_USER_INFO = "SP_KEY_LOGIN_USER_INFO";



    /**
     * 密码最长/最短长度
     */
    public final static int APP_PWD_LENGTH_MAX = 15;
    /**
     * Lower bound paired with APP_PWD_LENGTH_MAX: a 6-character password meets the floor and a
     * 15-character one meets the ceiling, while lengths 5 or 16 fall outside; APP_CODE_LENGTH_MAX
     * below sets only a ceiling, of 6, for operation codes.
     */
    public final static int APP_PWD_LENGTH_MIN = 6;

    /**
     * 操作码的最长限制
     */
    public final static int APP_CODE_LENGTH_MAX = 6;

    /**
     * 门锁列表页
     */
    public static final int MAIN_LOCK_PAGE_COUNT = 10;

    /**
     * 锁详情 共享的用户
     */
    public static final int LOCK_SHARE_USER_LIST_PAGE_COUNT = 10;

    /**
     * 锁记录页
     */
    public static final int LOCK_RECORD_PAGE_COUNT = 10;

    /**
     * 锁用户手机管理页
     */
    public static final int LOCK_USER_BLE_PAGE_COUNT = 8;



    /**
     * Main GoodsItem 大图
     */
    public static final String MAIN_GOODS_ITEM_HEAD = "222x222";

    /**
     * 商城跳转商品ID的KEY
     */
    public static final String MAIN_SHOPPING_TO_GOODS_ID = "MAIN_SHOPPING_TO_GOODS_ID";

    /**
     * 友盟统计
     */
    public static final String EVENT_LOCK_OPEN_NB_UMENG = "EVENT_LOCK_OPEN_NB_UMENG";

    /**
     * 收到开锁信息
     */
    public static final String EVENT_LOCK_OPEN_NB_RECEIVEDATA = "EVENT_LOCK_OPEN_NB_RECEIVEDATA";




    /**
     * app名称
     */
    public final static String APP_APK_NAME = "BOSSPhone.apk";

    /**
     * app版本
     */
    public final static String APP_VERSION_DEFAULT = "1.0";

    /**
     * App机构编码
     */
    public final static String APP_ORG_CODE = "boss001";

    /**
     * IMAGE MO GR2 START
     */
    public final static String IMAGE_MO_GR2_START = "?imageMogr2/auto-orient/thumbnail/!";

    /**
     * IMAGE MO GR2 MIDDLE
     */
    public final static String IMAGE_MO_GR2_MIDDLE = "r/gravity/Center/crop/";

    /**
     * IMAGE MO GR2 END
     */
    public final static String IMAGE_MO_GR2_END = "/format/jpg/blur/1x0/quality/75";

    /**
     * 蓝牙开锁发送消息
     */
    public final static String EVENT_LOCK_FRAGMENT_WISEBLUETOOTHLE_BLE_CONNECT_RESULT = "EVENT_LOCK_FRAGMENT_WISEBLUETOOTHLE_BLE_CONNECT_RESULT";
    /**
     * The device-list screen has its own connection-result key, separate from the lock fragment's
     * key above, so a message posted under one of these strings does not match the other.
     */
    public final static String EVENT_LOCK_DEVICE_LIST_WISEBLUETOOTHLE_BLE_CONNECT_RESULT = "EVENT_LOCK_DEVICE_LIST_WISEBLUETOOTHLE_BLE_CONNECT_RESULT";
    /**
     * Unlike the Bluetooth result keys around it, this key names a request to refresh the device
     * list's adapter rather than a reply from a lock.
     */
    public final static String EVENT_LOCK_DEVICE_LIST_ADAPTER_NOTIFY_DATA_SET_CHANGED = "EVENT_LOCK_DEVICE_LIST_ADAPTER_NOTIFY_DATA_SET_CHANGED";

    /**
     * Lock detail screen keys start here: a Bluetooth LE state change, the outcome of sending data
     * and a check on received data, followed by per-command SUCCESS and FAIL keys.
     */
    public final static String EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_BLE_STATE_CHANGED = "EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_BLE_STATE_CHANGED";
    public final static String EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_SENDDATA_RESULT = "EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_SENDDATA_RESULT";
    public final static String EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_RECEIVEDATA_CHECK = "EVENT_LOCK_DETAIL_WISEBLUETOOTHLE_RECEIVEDATA_CHECK";
    /**
     * Heartbeat monitoring and record-count updates share the detail screen's prefix but have no
     * SUCCESS or FAIL counterpart.
     */
    public final static String EVENT_LOCK_DETAIL_HEART_BEAT_MONITOR = "EVENT_LOCK_DETAIL_HEART_BEAT_MONITOR";
    public final static String EVENT_LOCK_DETAIL_UPDATE_RECORD_CNT = "EVENT_LOCK_DETAIL_UPDATE_RECORD_CNT";

    /**
     * OPEN outcome pair; each command in this group gets one SUCCESS key and one FAIL key, so the
     * two outcomes of one command travel under distinct strings.
     */
    public final static String EVENT_LOCK_DETAIL_OPEN_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_DETAIL_OPEN_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_DETAIL_OPEN_WISEBLUETOOTHLE_RECEIVEDATA_FAIL = "EVENT_LOCK_DETAIL_OPEN_WISEBLUETOOTHLE_RECEIVEDATA_FAIL";

    /**
     * STATUS outcome pair for the detail screen, shaped like the OPEN pair above.
     */
    public final static String EVENT_LOCK_DETAIL_STATUS_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_DETAIL_STATUS_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_DETAIL_STATUS_WISEBLUETOOTHLE_RECEIVEDATA_FAIL = "EVENT_LOCK_DETAIL_STATUS_WISEBLUETOOTHLE_RECEIVEDATA_FAIL";

    /**
     * MAC outcome pair for the detail screen; the lock-add flow defines its own MAC pair further
     * down with a different prefix, so the two do not collide.
     */
    public final static String EVENT_LOCK_DETAIL_MAC_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_DETAIL_MAC_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_DETAIL_MAC_WISEBLUETOOTHLE_RECEIVEDATA_FAIL = "EVENT_LOCK_DETAIL_MAC_WISEBLUETOOTHLE_RECEIVEDATA_FAIL";

    /**
     * SSKEY outcome pair for the detail screen; the add flow also has an SSKEY pair, and because
     * the strings differ, a message under one key does not match the other.
     */
    public final static String EVENT_LOCK_DETAIL_SSKEY_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_DETAIL_SSKEY_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_DETAIL_SSKEY_WISEBLUETOOTHLE_RECEIVEDATA_FAIL = "EVENT_LOCK_DETAIL_SSKEY_WISEBLUETOOTHLE_RECEIVEDATA_FAIL";


    /**
     * Lock setting screen keys: the same state-change, send-result and receive-check trio as the
     * detail screen, under a SETTING prefix.
     */
    public final static String EVENT_LOCK_SETTING_WISEBLUETOOTHLE_BLE_STATE_CHANGED = "EVENT_LOCK_SETTING_WISEBLUETOOTHLE_BLE_STATE_CHANGED";
    public final static String EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT = "EVENT_LOCK_SETTING_WISEBLUETOOTHLE_SENDDATA_RESULT";
    public final static String EVENT_LOCK_SETTING_WISEBLUETOOTHLE_RECEIVEDATA_CHECK = "EVENT_LOCK_SETTING_WISEBLUETOOTHLE_RECEIVEDATA_CHECK";

    /**
     * From here each of the twelve settings (AUTOLOCK, PROXI, OTOPEN, ALERT, NBPUSH, NB_SERVER,
     * VOICE, BLN, LANG, RMTOPEN, BLN_FORCE, OPENMODE) has one SUCCESS key and one FAIL key.
     */
    public final static String EVENT_LOCK_SETTING_AUTOLOCK_RECEIVEDATA_SUCCESS = "EVENT_LOCK_SETTING_AUTOLOCK_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_SETTING_AUTOLOCK_RECEIVEDATA_FAIL = "EVENT_LOCK_SETTING_AUTOLOCK_RECEIVEDATA_FAIL";

    public final static String EVENT_LOCK_SETTING_PROXI_RECEIVEDATA_SUCCESS = "EVENT_LOCK_SETTING_PROXI_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_SETTING_PROXI_RECEIVEDATA_FAIL = "EVENT_LOCK_SETTING_PROXI_RECEIVEDATA_FAIL";

    public final static String EVENT_LOCK_SETTING_OTOPEN_RECEIVEDATA_SUCCESS = "EVENT_LOCK_SETTING_OTOPEN_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_SETTING_OTOPEN_RECEIVEDATA_FAIL = "EVENT_LOCK_SETTING_OTOPEN_RECEIVEDATA_FAIL";

    public final static String EVENT_LOCK_SETTING_ALERT_RECEIVEDATA_SUCCESS = "EVENT_LOCK_SETTING_ALERT_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_SETTING_ALERT_RECEIVEDATA_FAIL = "EVENT_LOCK_SETTING_ALERT_RECEIVEDATA_FAIL";

    public final static String EVENT_LOCK_SETTING_NBPUSH_RECEIVEDATA_SUCCESS = "EVENT_LOCK_SETTING_NBPUSH_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_SETTING_NBPUSH_RECEIVEDATA_FAIL = "EVENT_LOCK_SETTING_NBPUSH_RECEIVEDATA_FAIL";

    public final static String EVENT_LOCK_SETTING_NB_SERVER_RECEIVEDATA_SUCCESS = "EVENT_LOCK_SETTING_NB_SERVER_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_SETTING_NB_SERVER_RECEIVEDATA_FAIL = "EVENT_LOCK_SETTING_NB_SERVER_RECEIVEDATA_FAIL";

    /**
     * Receivers compare these keys by string value, not by field name, so code that listens for
     * this outcome should reference the constant itself instead of spelling out a string.
     */
    public final static String EVENT_LOCK_SETTING_VOICE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_SETTING_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_SETTING_VOICE_RECEIVEDATA_FAIL = "EVENT_LOCK_SETTING_VOICE_RECEIVEDATA_FAIL";

    public final static String EVENT_LOCK_SETTING_BLN_RECEIVEDATA_SUCCESS = "EVENT_LOCK_SETTING_BLN_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_SETTING_BLN_RECEIVEDATA_FAIL = "EVENT_LOCK_SETTING_BLN_RECEIVEDATA_FAIL";

    public final static String EVENT_LOCK_SETTING_LANG_RECEIVEDATA_SUCCESS = "EVENT_LOCK_SETTING_LANG_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_SETTING_LANG_RECEIVEDATA_FAIL = "EVENT_LOCK_SETTING_LANG_RECEIVEDATA_FAIL";

    public final static String EVENT_LOCK_SETTING_RMTOPEN_RECEIVEDATA_SUCCESS = "EVENT_LOCK_SETTING_RMTOPEN_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_SETTING_RMTOPEN_RECEIVEDATA_FAIL = "EVENT_LOCK_SETTING_RMTOPEN_RECEIVEDATA_FAIL";

    /**
     * BLN_FORCE is a separate pair from BLN above; the strings differ by the FORCE segment, so
     * both outcomes can be listened for at once without clashing.
     */
    public final static String EVENT_LOCK_SETTING_BLN_FORCE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_SETTING_BLN_FORCE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_SETTING_BLN_FORCE_RECEIVEDATA_FAIL = "EVENT_LOCK_SETTING_BLN_FORCE_RECEIVEDATA_FAIL";

    public final static String EVENT_LOCK_SETTING_OPENMODE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_SETTING_OPENMODE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_SETTING_OPENMODE_RECEIVEDATA_FAIL = "EVENT_LOCK_SETTING_OPENMODE_RECEIVEDATA_FAIL";



    /**
     * Lock-add flow keys: the state-change trio, then outcome pairs for HWSWVER, MAC, KEY and
     * SSKEY replies.
     */
    public final static String EVENT_LOCK_ADD_WISEBLUETOOTHLE_BLE_STATE_CHANGED = "EVENT_LOCK_ADD_WISEBLUETOOTHLE_BLE_STATE_CHANGED";
    public final static String EVENT_LOCK_ADD_LOCK_WISEBLUETOOTHLE_SENDDATA_RESULT = "EVENT_LOCK_ADD_LOCK_WISEBLUETOOTHLE_SENDDATA_RESULT";
    public final static String EVENT_LOCK_ADD_LOCK_WISEBLUETOOTHLE_RECEIVEDATA_CHECK = "EVENT_LOCK_ADD_LOCK_WISEBLUETOOTHLE_RECEIVEDATA_CHECK";

    /**
     * Among all these message keys, only the add flow has a HWSWVER pair; no detail or setting key
     * carries that segment.
     */
    public final static String EVENT_LOCK_ADD_GET_HWSWVER_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_ADD_GET_HWSWVER_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_ADD_GET_HWSWVER_WISEBLUETOOTHLE_RECEIVEDATA_FAIL = "EVENT_LOCK_ADD_GET_HWSWVER_WISEBLUETOOTHLE_RECEIVEDATA_FAIL";

    public final static String EVENT_LOCK_ADD_LOCK_MAC_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_ADD_LOCK_MAC_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_ADD_LOCK_MAC_WISEBLUETOOTHLE_RECEIVEDATA_FAIL = "EVENT_LOCK_ADD_LOCK_MAC_WISEBLUETOOTHLE_RECEIVEDATA_FAIL";

    /**
     * The KEY pair has no counterpart on the detail screen, which besides OPEN and STATUS defines
     * only MAC and SSKEY pairs.
     */
    public final static String EVENT_LOCK_ADD_LOCK_KEY_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_ADD_LOCK_KEY_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_ADD_LOCK_KEY_WISEBLUETOOTHLE_RECEIVEDATA_FAIL = "EVENT_LOCK_ADD_LOCK_KEY_WISEBLUETOOTHLE_RECEIVEDATA_FAIL";

    public final static String EVENT_LOCK_ADD_LOCK_SSKEY_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_ADD_LOCK_SSKEY_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_ADD_LOCK_SSKEY_WISEBLUETOOTHLE_RECEIVEDATA_FAIL = "EVENT_LOCK_ADD_LOCK_SSKEY_WISEBLUETOOTHLE_RECEIVEDATA_FAIL";






    /**
     * User list screen: the trio plus a single SUCCESS/FAIL pair for the screen as a whole rather
     * than one pair per command.
     */
    public final static String EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_BLE_STATE_CHANGED = "EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_BLE_STATE_CHANGED";
    public final static String EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_SENDDATA_RESULT = "EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_SENDDATA_RESULT";
    public final static String EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_RECEIVEDATA_CHECK = "EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_RECEIVEDATA_CHECK";
    public final static String EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_RECEIVEDATA_FAIL = "EVENT_LOCK_USER_LIST_WISEBLUETOOTHLE_RECEIVEDATA_FAIL";


    /**
     * The password user list repeats the user list's five-key pattern with PWD inserted after
     * USER_LIST, so its keys are distinct from those of the plain and card lists.
     */
    public final static String EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_BLE_STATE_CHANGED = "EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_BLE_STATE_CHANGED";
    public final static String EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_SENDDATA_RESULT = "EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_SENDDATA_RESULT";
    public final static String EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_RECEIVEDATA_CHECK = "EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_RECEIVEDATA_CHECK";
    public final static String EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_RECEIVEDATA_FAIL = "EVENT_LOCK_USER_LIST_PWD_WISEBLUETOOTHLE_RECEIVEDATA_FAIL";


    /**
     * Card user list group, with CARD in place of PWD and the same five-key shape as the password
     * group above.
     */
    public final static String EVENT_LOCK_USER_LIST_CARD_WISEBLUETOOTHLE_BLE_STATE_CHANGED = "EVENT_LOCK_USER_LIST_CARD_WISEBLUETOOTHLE_BLE_STATE_CHANGED";
    public final static String EVENT_LOCK_USER_LIST_CARD_WISEBLUETOOTHLE_SENDDATA_RESULT = "EVENT_LOCK_USER_LIST_CARD_WISEBLUETOOTHLE_SENDDATA_RESULT";
    public final static String EVENT_LOCK_USER_LIST_CARD_WISEBLUETOOTHLE_RECEIVEDATA_CHECK = "EVENT_LOCK_USER_LIST_CARD_WISEBLUETOOTHLE_RECEIVEDATA_CHECK";
    public final static String EVENT_LOCK_USER_LIST_CARD_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_USER_LIST_CARD_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_USER_LIST_CARD_WISEBLUETOOTHLE_RECEIVEDATA_FAIL = "EVENT_LOCK_USER_LIST_CARD_WISEBLUETOOTHLE_RECEIVEDATA_FAIL";





    /**
     * Lock record screen: the trio plus one outcome pair, the same shape as the user list screens.
     */
    public final static String EVENT_LOCK_RECORD_WISEBLUETOOTHLE_BLE_STATE_CHANGED = "EVENT_LOCK_RECORD_WISEBLUETOOTHLE_BLE_STATE_CHANGED";
    public final static String EVENT_LOCK_RECORD_WISEBLUETOOTHLE_SENDDATA_RESULT = "EVENT_LOCK_RECORD_WISEBLUETOOTHLE_SENDDATA_RESULT";
    public final static String EVENT_LOCK_RECORD_WISEBLUETOOTHLE_RECEIVEDATA_CHECK = "EVENT_LOCK_RECORD_WISEBLUETOOTHLE_RECEIVEDATA_CHECK";

    /**
     * Record outcome pair; LOCK_RECORD_PAGE_COUNT above sets 10 as the record page size.
     */
    public final static String EVENT_LOCK_RECORD_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_RECORD_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_RECORD_WISEBLUETOOTHLE_RECEIVEDATA_FAIL = "EVENT_LOCK_RECORD_WISEBLUETOOTHLE_RECEIVEDATA_FAIL";



    /**
     * User-add screen keys, again the trio followed by one SUCCESS/FAIL pair.
     */
    public final static String EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_BLE_STATE_CHANGED = "EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_BLE_STATE_CHANGED";
    public final static String EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_SENDDATA_RESULT = "EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_SENDDATA_RESULT";
    public final static String EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_RECEIVEDATA_CHECK = "EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_RECEIVEDATA_CHECK";

    public final static String EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_RECEIVEDATA_FAIL = "EVENT_LOCK_USER_ADD_WISEBLUETOOTHLE_RECEIVEDATA_FAIL";




    /**
     * User detail screen: the trio and a general outcome pair, then separate pairs for delete and
     * effectiveness replies.
     */
    public final static String EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_BLE_STATE_CHANGED = "EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_BLE_STATE_CHANGED";
    public final static String EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_SENDDATA_RESULT = "EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_SENDDATA_RESULT";
    public final static String EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_RECEIVEDATA_CHECK = "EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_RECEIVEDATA_CHECK";

    public final static String EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_RECEIVEDATA_FAIL = "EVENT_LOCK_USER_DETAIL_WISEBLUETOOTHLE_RECEIVEDATA_FAIL";


    /**
     * Delete outcome pair, kept apart from the general detail pair above so the two replies are
     * told apart by their strings.
     */
    public final static String EVENT_LOCK_USER_DETAIL_DEL_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_USER_DETAIL_DEL_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_USER_DETAIL_DEL_WISEBLUETOOTHLE_RECEIVEDATA_FAIL = "EVENT_LOCK_USER_DETAIL_DEL_WISEBLUETOOTHLE_RECEIVEDATA_FAIL";

    /**
     * Effectiveness outcome as seen from the user detail screen; the standalone effectiveness
     * screen below has its own keys with a different prefix.
     */
    public final static String EVENT_LOCK_USER_DETAIL_EFFECTIVENESS_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_USER_DETAIL_EFFECTIVENESS_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_USER_DETAIL_EFFECTIVENESS_WISEBLUETOOTHLE_RECEIVEDATA_FAIL = "EVENT_LOCK_USER_DETAIL_EFFECTIVENESS_WISEBLUETOOTHLE_RECEIVEDATA_FAIL";






    /**
     * Standalone effectiveness screen keys: the trio and an outcome pair, shaped like the other
     * user screens.
     */
    public final static String EVENT_LOCK_USER_EFFECTIVENESS_WISEBLUETOOTHLE_BLE_STATE_CHANGED = "EVENT_LOCK_USER_EFFECTIVENESS_WISEBLUETOOTHLE_BLE_STATE_CHANGED";
    public final static String EVENT_LOCK_USER_EFFECTIVENESS_WISEBLUETOOTHLE_SENDDATA_RESULT = "EVENT_LOCK_USER_EFFECTIVENESS_WISEBLUETOOTHLE_SENDDATA_FAIL";
    public final static String EVENT_LOCK_USER_EFFECTIVENESS_WISEBLUETOOTHLE_RECEIVEDATA_CHECK = "EVENT_LOCK_USER_EFFECTIVENESS_WISEBLUETOOTHLE_RECEIVEDATA_CHECK";
    public final static String EVENT_LOCK_USER_EFFECTIVENESS_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS = "EVENT_LOCK_USER_EFFECTIVENESS_MAC_WISEBLUETOOTHLE_RECEIVEDATA_SUCCESS";
    public final static String EVENT_LOCK_USER_EFFECTIVENESS_WISEBLUETOOTHLE_RECEIVEDATA_FAIL = "EVENT_LOCK_USER_EFFECTIVENESS_WISEBLUETOOTHLE_RECEIVEDATA_FAIL";
















}
