/*
 * Keeps a process-wide, in-memory list of open records in one static store that every method
 * shares. Records are appended from a lock's record acknowledgement and pruned by the clear and
 * remove calls.
 */
package com.belnerel.ailockphone.util;

import com.belnerel.ailockphone.entity.OpenRecord;
import com.belnerel.ailockphone.protocol.LockProtos;

import java.util.ArrayList;
import java.util.List;

public class TaskUtil {

    //=======================我是开记录的任务========================

    private static OpenRecordStore appData = new OpenRecordStore();

    public static void addOpenRecord(LockProtos.BleReadRecordAck readRecordAck, String str){
        // One record is appended per entry in the acknowledgement's open-record list, so an empty
        // list adds nothing.
        for(LockProtos.RecordType recordType:readRecordAck.getOpenrecordList()){

            OpenRecord openRecord = new OpenRecord();
            appData.openRecords.add(openRecord);
        }
    }

    public static boolean isHaveOpenRecord(OpenRecord openRecord){
        for(OpenRecord temp : appData.openRecords){
        }
        return false;
    }

    public static void removeAllOpenRecord(){
        appData.openRecords.clear();
    }

    /**
     * Null is ignored; otherwise only the first element equal to the argument by equals() is
     * removed.
     */
    public static void removeOpenRecord(OpenRecord openRecord){
        if(openRecord != null){
            appData.openRecords.remove(openRecord);
        }
    }

    private static class OpenRecordStore {
        public List<OpenRecord> openRecords = new ArrayList<>();
    }

}
