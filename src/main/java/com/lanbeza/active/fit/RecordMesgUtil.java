package com.lanbeza.active.fit;

import com.garmin.fit.RecordMesg;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the record messages of the FIT file being decoded, split into lists of at most
 * LIST_CAPACITY records so that a reader can convert and drop them list by list. Lists are numbered
 * from 0 to getTotalListSize(); the last one is the only one that may be partly filled, and it is
 * never empty once a record was added. Records are kept for one file at a time: adding a record of
 * another file starts over.
 */
public class RecordMesgUtil
{
    /**
     * One hour of records at one per second.
     */
    static final int LIST_CAPACITY = 3600;

    private String fileName = "";
    private final ArrayList<List<RecordMesg>> lists = new ArrayList<List<RecordMesg>>();

    /**
     * Drops every record held. With release false the store is then ready for fileName; with
     * release true it also forgets the file, as after the decoded data has been converted.
     */
    public void clear(String fileName, boolean release)
    {
        for (List<RecordMesg> list : lists) {
            list.clear();
        }
        lists.clear();
        this.fileName = release ? "" : fileName;
    }

    public void add(String fileName, RecordMesg mesg)
    {
        if (!fileName.equals(this.fileName)) {
            clear(fileName, false);
        }
        if (lists.isEmpty() || lists.get(lists.size() - 1).size() >= LIST_CAPACITY) {
            lists.add(new ArrayList<RecordMesg>(LIST_CAPACITY));
        }
        lists.get(lists.size() - 1).add(mesg);
    }

    /**
     * Index of the last list, 0 when no record is held.
     */
    public int getTotalListSize()
    {
        return Math.max(lists.size() - 1, 0);
    }

    /**
     * The list itself, so a caller may clear it once converted. A file other than the one held, or
     * an index past the last list, gives an empty list.
     */
    public List<RecordMesg> getList(String fileName, int index)
    {
        if (!fileName.equals(this.fileName) || index < 0 || index >= lists.size()) {
            return new ArrayList<RecordMesg>();
        }
        return lists.get(index);
    }
}
